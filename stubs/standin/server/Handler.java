// Stand-in for the app's backend: answers one endpoint; the returned object is sent as the JSON body
// (a String or JsonElement is sent as it is).
package standin.server;

public interface Handler {
    Object handle(Request req) throws Exception;
}
