/*
 * Drives the main screen under Robolectric for a logged-in doctor. open() builds the activity and
 * lets its posted work run, and select() switches the bottom navigation. Each test then checks
 * which fragment is current, what the home tab shows, what the test server's store received, or
 * which activity a tap started. Each test logs in first; one changes the stored doctor before
 * logging in, so the screen loads the changed status. Data that loads asynchronously is awaited
 * with waitUntil, and RecyclerView rows are read only after a layout pass.
 */
package com.solrolin.doctor.ui.home.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.account.view.MyFragment;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.learning.view.fragment.MvpLearningFragment;
import com.solrolin.doctor.ui.loginmvp.AccountTest;
import com.solrolin.doctor.ui.loginmvp.view.activity.ToExamineActivityV4_;
import com.solrolin.doctor.ui.messagemvp.view.activity.MsgListActivityMvp_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSPatientListActivity_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionMainActivityMvpV2_;
import com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's five tabs and the home tab's data and buttons. */
public class MainAndHomeTest extends AccountTest {

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the main looper
     * afterwards runs the work those steps posted, such as fragment transactions, so
     * getCurrentFragment() already reflects the first tab.
     */
    private HomeActivityMvp open() {
        HomeActivityMvp home = Robolectric.buildActivity(HomeActivityMvp_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Selecting by item id fires the navigation listener as a tap would. The idle lets the
     * resulting fragment switch finish before the caller checks getCurrentFragment().
     */
    private static void select(HomeActivityMvp home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bnv_home)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFiveTabsSwitchForACertifiedDoctor() {
        // Doctor 10001 can reach the patient tab, so each item switches fragments. The last select
        // back to item_home shows the home fragment is restored rather than left on the previous
        // tab.
        login("10001");
        HomeActivityMvp home = open();
        assertTrue(home.getCurrentFragment() instanceof HomeFragment);
        select(home, R.id.item_health);
        assertTrue(home.getCurrentFragment() instanceof MessageListFragment);
        select(home, R.id.item_learing);
        assertTrue(home.getCurrentFragment() instanceof MvpLearningFragment);
        select(home, R.id.item_record);
        assertTrue(home.getCurrentFragment() instanceof PatientListFragment);
        select(home, R.id.item_my);
        assertTrue(home.getCurrentFragment() instanceof MyFragment);
        select(home, R.id.item_home);
        assertTrue(home.getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    public void thePatientAndMyTabsAreCountedUnderTheirOwnModules() {
        login("10001");
        HomeActivityMvp home = open();
        // The record tab is visited twice around the My tab. Afterwards the store must hold a
        // statistic_module row for type_patient and another for type_my_account, which is how tab
        // visits are counted.
        select(home, R.id.item_record);
        select(home, R.id.item_my);
        select(home, R.id.item_record);
        waitUntil(() -> server.store().find("statistic_module", "type", "type_patient") != null
                && server.store().find("statistic_module", "type", "type_my_account") != null);
    }

    @Test
    public void anUncertifiedDoctorGetsTheCertificationDialogInsteadOfThePatients() {
        // The status is written to the stored doctor before login, so the account the screen reads
        // carries useStatus 3 and the patient tab is refused.
        server.store().get("doctor", "10003").put("useStatus", 3);
        login("10003");
        HomeActivityMvp home = open();
        select(home, R.id.item_record);
        // The refused switch leaves the home fragment current instead of the patient list.
        assertTrue(home.getCurrentFragment() instanceof HomeFragment);
        View go = null;
        // Several dialogs may have been shown over the test run. Only showing ones are searched,
        // and the first whose decor view holds the go_authentic text is kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && go == null) {
                go = findText(dialog.getWindow().getDecorView(), home.getString(R.string.go_authentic));
            }
        }
        assertNotNull(go);
        tap(go);
        // The tap on that text starts the certification screen, read from the activity's queue of
        // started intents.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ToExamineActivityV4_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeTabShowsTheServersDataAndOpensItsScreens() {
        login("10001");
        HomeActivityMvp home = open();
        HomeFragment tab = (HomeFragment) home.getCurrentFragment();
        // counts: 2 waiting of 3 appointments, 2 distinct patients; the diamond balance
        waitUntil(() -> "2".contentEquals(tab.reservationCountText.getText())
                && "1200".contentEquals(tab.diamondCountText.getText()));
        // Unlike the reservation count, which covers only the two waiting appointments, the order
        // count covers all three.
        assertEquals("3", tab.orderCountText.getText().toString());
        assertEquals("2", tab.patientCountText.getText().toString());
        // The marquee gets one child per notice and the banner's pager adapter is set once its
        // data is bound; both arrive asynchronously.
        waitUntil(() -> tab.marqueeView.getChildCount() == 2 && tab.banner.getViewPager().getAdapter() != null);
        waitUntil(() -> tab.appointmentRecycler.getAdapter().getItemCount() == 2);
        // the first waiting patient's disease information and registration number
        waitUntil(() -> {
            // A RecyclerView creates child views only during layout, so each poll lays the screen
            // out before looking for children.
            layout(home);
            return tab.appointmentRecycler.getChildCount() > 0;
        });
        View first = tab.appointmentRecycler.getChildAt(0);
        // The content line is the resource label followed directly by the seeded disease text,
        // with nothing between them.
        assertEquals(home.getString(R.string.tv_disease_information_v2) + "血压控制不稳，来复诊调整用药。",
                ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // The registration_number resource holds HTML markup. Formatting it with the number and
        // the period and passing it through Html.fromHtml gives the plain text the TextView shows.
        assertEquals(android.text.Html.fromHtml(home.getString(R.string.registration_number, "3", "上午")).toString(),
                ((TextView) first.findViewById(R.id.tv_time_type)).getText().toString());
        assertEquals(View.VISIBLE, tab.bannerLayout.getVisibility());
        assertEquals(View.VISIBLE, tab.learningLayout.getVisibility());

        // getNextStartedActivity takes each launch off the queue, so the second assertion sees
        // only the question screen.
        tap(home.findViewById(R.id.iv_msg));
        assertEquals(MsgListActivityMvp_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickText(home, home.getString(R.string.home_menu_question));
        assertEquals(QuestionMainActivityMvpV2_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAcsListButtonOpensTheDoctorsAcsPatients() {
        login("10001");
        HomeActivityMvp home = open();
        HomeFragment tab = (HomeFragment) home.getCurrentFragment();
        // Waiting for the learning layout holds the tap back until the tab's data has been shown.
        waitUntil(() -> tab.learningLayout.getVisibility() == View.VISIBLE);
        tap(home.findViewById(R.id.tv_acs_list));
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ACSPatientListActivity_.class.getName(), list.getComponent().getClassName());
        // The ACS list is built from the captured intent, so it receives whatever extras the home
        // tab put on it; it must then fill its list from the server.
        ACSPatientListActivity_ acs = Robolectric.buildActivity(ACSPatientListActivity_.class, list).setup().get();
        RecyclerView rows = acs.findViewById(R.id.rv_content);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void eachWaitingAppointmentOpensItsDetailBelowTheBanner() {
        login("10001");
        HomeActivityMvp home = open();
        HomeFragment tab = (HomeFragment) home.getCurrentFragment();
        // The banner adapter must exist too, so the layout below measures the banner with its
        // content as well as the appointment rows.
        waitUntil(() -> tab.appointmentRecycler.getAdapter().getItemCount() == 2 && tab.banner.getViewPager().getAdapter() != null);
        layout(home);
        androidx.recyclerview.widget.RecyclerView waiting = tab.appointmentRecycler;
        // Index 1 is the second waiting appointment. Its detail intent must carry that row's appId
        // under the patient_info key.
        tap(waiting.getChildAt(1));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppointmentDetailActivityV2_.class.getName(), next.getComponent().getClassName());
        Object second = ((com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter<?>) waiting.getAdapter()).getList().get(1);
        assertEquals(((com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo) second).getAppId(), next.getSerializableExtra("patient_info"));
        // the banner keeps to its own strip of the tab
        assertTrue(tab.banner.getHeight() > 0 && tab.banner.getHeight() < tab.getView().getHeight() / 2);
    }

    @Test
    public void aPatientSearchWordComesBackInTheHistoryAfterTheHistoryIsCleared() {
        login("10001");
        HomeActivityMvp home = open();
        // The patient tab's search remembers submitted words; fgl_content holds one view per
        // remembered word.
        select(home, R.id.item_record);
        View tab = home.getCurrentFragment().getView();
        android.widget.EditText search = tab.findViewById(R.id.et_search_content);
        android.view.ViewGroup history = tab.findViewById(R.id.fgl_content);
        search.setText("赵");
        // Only tv_right submits a word. The second setText is never submitted, so the history
        // holds just one entry.
        tap(tab.findViewById(R.id.tv_right));
        search.setText("赵强");
        assertEquals(1, history.getChildCount());
        // tv_clear empties the history view at once.
        tap(tab.findViewById(R.id.tv_clear));
        assertEquals(0, history.getChildCount());

        // Searching the same word after clearing adds it again, so clearing does not leave the
        // word blocked.
        search.setText("赵");
        tap(tab.findViewById(R.id.tv_right));
        search.setText("赵强");
        assertEquals(1, history.getChildCount());
    }
}
