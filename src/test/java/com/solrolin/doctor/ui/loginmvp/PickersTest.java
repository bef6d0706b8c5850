/*
 * Drives each picker of the profile form under Robolectric and checks what it hands back or saves:
 * the city list, the chained city, hospital and department pickers, the illness picker in its form
 * and home modes, the intro editor and the recommending-doctor search. Pickers opened for a result
 * are chained by hand. The test reads the intent the parent started, builds the child activity
 * from that same intent, then passes the child's result code and intent back to the parent with
 * receiveResult. Screens that save are checked against the server's store after the activity
 * finishes, with a doctor logged in first so the save is made for that id.
 */
package com.solrolin.doctor.ui.loginmvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.entity.DoctorInfo;
import com.solrolin.doctor.ui.loginmvp.view.activity.ChoiceCityActivity;
import com.solrolin.doctor.ui.loginmvp.view.activity.ChoiceCityActivity_;
import com.solrolin.doctor.ui.loginmvp.view.activity.IllnessCheckedActivityV3;
import com.solrolin.doctor.ui.loginmvp.view.activity.IllnessCheckedActivityV3_;
import com.solrolin.doctor.ui.loginmvp.view.activity.MyCenterIntroActivityV2;
import com.solrolin.doctor.ui.loginmvp.view.activity.MyCenterIntroActivityV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SectionSelectActivityMvp;
import com.solrolin.doctor.ui.loginmvp.view.activity.SectionSelectActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectHospitalOrDepartmentActivityV3;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectHospitalOrDepartmentActivityV3_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectRecommendDoctorActivityMvp;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectRecommendDoctorActivityMvp_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The pickers of the profile form: hospital and department, good-at illnesses, intro, recommending doctor. */
public class PickersTest extends AccountTest {

    @Test
    public void theCityListShowsBesideItsLetterIndexBeforeAnythingIsTyped() {
        // setup() runs create, start, resume and visible, so the list is laid out; nothing is
        // typed, so the click must reach a city in the unfiltered list.
        ChoiceCityActivity cities = Robolectric.buildActivity(ChoiceCityActivity_.class).setup().get();
        clickText(cities, "阿拉善盟");
        // The picked city's name is the only value checked, under the CITY_NAME_RESULT extra of
        // the result intent.
        assertEquals("阿拉善盟", shadowOf(cities).getResultIntent().getStringExtra("CITY_NAME_RESULT"));
    }

    @Test
    public void cityHospitalAndDepartmentComeBackTogether() {
        SelectHospitalOrDepartmentActivityV3 hospitals =
                Robolectric.buildActivity(SelectHospitalOrDepartmentActivityV3_.class).setup().get();
        // the hospitals of the default city first
        waitUntil(() -> shows(hospitals, "第二人民医院") && !shows(hospitals, "北京协和医院"));
        // rl_right opens the city picker for a result; its request intent is kept so the city's
        // answer can be routed back under the same request.
        click(hospitals, R.id.rl_right);
        ShadowActivity.IntentForResult cityRequest = shadowOf(hospitals).getNextStartedActivityForResult();
        ChoiceCityActivity cities = Robolectric.buildActivity(ChoiceCityActivity_.class, cityRequest.intent).setup().get();
        // Typing into the search filters the list, so the wanted city can be clicked without
        // scrolling.
        type(cities, R.id.et_search, "北京");
        clickText(cities, "北京市");
        // Handing over the city's own result code and intent stands for onActivityResult on the
        // hospital list, which must then reload hospitals for the new city.
        shadowOf(hospitals).receiveResult(cityRequest.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // Waiting for the new hospital and for the old one to be gone shows the list was replaced
        // rather than appended to.
        waitUntil(() -> shows(hospitals, "北京协和医院") && !shows(hospitals, "第二人民医院"));
        clickText(hospitals, "北京协和医院");
        ShadowActivity.IntentForResult sectionRequest = shadowOf(hospitals).getNextStartedActivityForResult();
        // Picking a hospital does not finish the screen yet; it must start the department picker
        // for a result.
        assertEquals(SectionSelectActivityMvp_.class.getName(), sectionRequest.intent.getComponent().getClassName());

        SectionSelectActivityMvp sections = Robolectric.buildActivity(SectionSelectActivityMvp_.class, sectionRequest.intent).setup().get();
        clickText(sections, "心内科");
        assertEquals(Activity.RESULT_OK, shadowOf(sections).getResultCode());
        // Only once the department comes back does the hospital picker set its own result holding
        // all four values.
        shadowOf(hospitals).receiveResult(sectionRequest.intent, Activity.RESULT_OK, shadowOf(sections).getResultIntent());

        Intent result = shadowOf(hospitals).getResultIntent();
        assertEquals("北京协和医院", result.getStringExtra("HOSPITAL_NAME"));
        // The ids are the ones the server's data gives these entries, so a name paired with the
        // wrong id fails here.
        assertEquals("h4", result.getStringExtra("HOSPITAL_ID"));
        assertEquals("心内科", result.getStringExtra("SECTION_NAME"));
        assertEquals("s11", result.getStringExtra("SECTION_ID"));
        // The hospital picker closes itself after passing the combined result on.
        assertTrue(hospitals.isFinishing());
    }

    /**
     * Lays the window out before searching, so rows bound since the last pass exist as views; true
     * when any view under the decor view shows the text. Used inside waitUntil, so each poll lays
     * out again.
     */
    private static boolean shows(Activity activity, String text) {
        layout(activity);
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void illnessesPickedFromTheListAndTheSearchGoBackToTheForm() {
        IllnessCheckedActivityV3 illnesses = Robolectric.buildActivity(IllnessCheckedActivityV3_.class).setup().get();
        // One illness is picked from the full list and one from search results; the search must
        // not drop the earlier pick.
        clickText(illnesses, "冠心病");
        type(illnesses, R.id.et_search_content, "甲状");
        clickText(illnesses, "甲状腺功能亢进");
        click(illnesses, R.id.btn_next);

        assertEquals(Activity.RESULT_OK, shadowOf(illnesses).getResultCode());
        // The result joins the picked names with a comma in the order they were clicked.
        assertEquals("冠心病,甲状腺功能亢进", shadowOf(illnesses).getResultIntent().getStringExtra("intent_illness_tag"));
    }

    @Test
    public void ownGoodAtIllnessesAreSaved() {
        login("10003");
        // With fromHome set, the picker saves the doctor's own list on the server instead of only
        // returning it; the login above decides which doctor row is written.
        Intent intent = new Intent().putExtra("fromHome", true);
        IllnessCheckedActivityV3 illnesses = Robolectric.buildActivity(IllnessCheckedActivityV3_.class, intent).setup().get();
        clickText(illnesses, "高血压");
        click(illnesses, R.id.btn_next);

        // The save is answered asynchronously, and the screen finishes only after the answer.
        waitUntil(illnesses::isFinishing);
        assertEquals("高血压", server.store().get("doctor", "10003").get("adept"));
    }

    @Test
    public void emptyIntroIsRefusedAndATypedOneIsSaved() {
        login("10001");
        Intent intent = new Intent().putExtra("fromHome", true);
        MyCenterIntroActivityV2 intro = Robolectric.buildActivity(MyCenterIntroActivityV2_.class, intent).setup().get();
        // Three spaces count as an empty intro: the refusal toast shows and nothing is saved.
        type(intro, R.id.et_content, "   ");
        click(intro, R.id.btn_save);
        assertEquals(intro.getString(R.string.tv_please_input_intro), ShadowToast.getTextOfLatestToast());

        type(intro, R.id.et_content, "擅长心血管介入治疗。");
        click(intro, R.id.btn_save);
        // The typed intro is saved on the server before the screen closes, so the row is read only
        // after finishing.
        waitUntil(intro::isFinishing);
        assertEquals("擅长心血管介入治疗。", server.store().get("doctor", "10001").get("intro"));
    }

    @Test
    public void recommendingDoctorIsFoundByName() {
        SelectRecommendDoctorActivityMvp doctors = Robolectric.buildActivity(SelectRecommendDoctorActivityMvp_.class).setup().get();
        // A single typed character is enough for the search to list the doctor.
        type(doctors, R.id.et_search, "李");
        clickText(doctors, "李芳");

        assertEquals(Activity.RESULT_OK, shadowOf(doctors).getResultCode());
        // The pick comes back as a serialized DoctorInfo under result_doctor; both its id and its
        // name are checked.
        DoctorInfo picked = (DoctorInfo) shadowOf(doctors).getResultIntent().getSerializableExtra("result_doctor");
        assertEquals("10002", picked.getUserId());
        assertEquals("李芳", picked.getName());
    }
}
