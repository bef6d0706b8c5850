package com.solrolin.doctor.ui.illnessdiscuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.doctor_im.ImTest;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.IMCreateIllnessTeamActivity;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.IMCreateIllnessTeamActivity_;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Creating a case discussion: its checks, and the group with the patient and the chosen doctors. */
public class DiscussionTest extends ImTest {

    private IMCreateIllnessTeamActivity open(ArrayList<FriendVo> chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMCreateIllnessTeamActivity_.class)
                .putExtra("intent_select_friend", chosen);
        IMCreateIllnessTeamActivity screen = Robolectric.buildActivity(IMCreateIllnessTeamActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private ArrayList<FriendVo> liFang() {
        ArrayList<FriendVo> chosen = new ArrayList<>();
        chosen.add(new FriendVo("10002", account("10002"), "李芳", ""));
        return chosen;
    }

    @Test
    public void aDiscussionNeedsADoctorAndAName() {
        imLogin("10001");
        IMCreateIllnessTeamActivity screen = open(new ArrayList<>());
        type(screen, R.id.et_team_name, "疑难病例");
        click(screen, R.id.btn_commit);
        waitForToast(screen, R.string.p_select_create_team_need_add_user);

        screen = open(liFang());
        click(screen, R.id.btn_commit);
        waitForToast(screen, R.string.p_input_team_name);
    }

    @Test
    public void aDiscussionIsCreatedForThePatientAndItsChatOpens() {
        imLogin("10001");
        IMCreateIllnessTeamActivity screen = open(liFang());
        click(screen, R.id.rl_select_patient);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the patient picker, answered below
        }
        PatientV3 patient = new PatientV3();
        patient.setUserId("20001");
        patient.setRealName("赵强");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_RESULT_PATIENT", patient));
        shadowOf(Looper.getMainLooper()).idle();

        type(screen, R.id.et_team_name, "赵强高血压讨论");
        click(screen, R.id.btn_commit);
        Intent chat = waitForStart(screen);
        assertEquals(TeamMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        IMIntentEntity entity = (IMIntentEntity) chat.getSerializableExtra("IMTEAM_INTENT_INFO");
        assertEquals(IMIntentEntity.TEAM_TYPE_DISCUSS, entity.getTeamType());
        assertEquals("20001", entity.getDi().getPatientId());
        Team team = TeamDataCache.getInstance().getTeamById(chat.getStringExtra("account"));
        assertNotNull(team);
        assertEquals("赵强高血压讨论", team.getName());
        assertTrue(team.getExtServer().contains("illness_discuss"));
        assertTrue(team.member(account("10002")) != null);
    }
}
