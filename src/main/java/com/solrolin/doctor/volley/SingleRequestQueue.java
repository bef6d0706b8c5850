/*
 * Holds one Volley RequestQueue for the whole process, built lazily from the first Context passed
 * in, with a listener that logs the URL of finished requests.
 */
package com.solrolin.doctor.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SingleRequestQueue {
    private static volatile RequestQueue queue = null;

    private SingleRequestQueue() {
    }

    public static RequestQueue getInstance(Context context) {
        if (queue == null) {
            synchronized (SingleRequestQueue.class) {
                // Checked again under the lock so two threads racing past the first check still
                // create only one queue.
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                    queue.addRequestFinishedListener(new RequestFinishListener());
                }
            }
        }
        return queue;
    }

    private static class RequestFinishListener implements RequestQueue.RequestFinishedListener{
        @Override
        public void onRequestFinished(Request request) {
            // Logs only requests that had a response delivered.
            if(request.hasHadResponseDelivered()){
                Log.e("ContentValues", "onRequestFinished: request:"+request.getUrl() );
            }
        }
    }
}
