/*
 * Shows the doctor's slide-in account panel: a header with the stored user's avatar and name, and
 * an area inside ll_fragment where one of five sub-pages is swapped in. Each of the five click
 * handlers passes a fixed index to changeFragment, which picks from the list built in init, so the
 * list order and the indices must stay in step. Opening a sub-page hides MainActivity's header.
 * The close button and the back key both hand control to MainActivity.menuBtnClickable, which
 * removes this panel.
 */
package com.solrolin.doctor.ui.doctor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment((R.layout.float_fragment) )
public class FloatFragment extends BaseFragment implements View.OnKeyListener {
    @ViewById
    CircleImageView ci_d_header;
    @ViewById
    TextView tv_d_name, tv_setting, tv_system_msg, tv_user_comment, tv_update_pwd, tv_user_info;
    @ViewById
    LinearLayout ll_fragment;
    // 最后一个加载的fragment
    private Fragment lastFragment;
    // 用来加载Fragment
    FragmentManager fm;
    // 管理Fragment
    FragmentTransaction ft;

    /**
     * One instance per sub-page, kept for the life of this panel: index 0 is
     * MyCenterInfoFragment_, 1 ResetPwdFragment_, 2 CommentListFragment_, 3 MyMessageFragment_ and
     * 4 SettingFragment_, matching the click handlers below.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @AfterViews
    void init() {
        // Sub-pages are added through the manager that holds this panel, which is how MainActivity
        // can later find the MyCenterInfoFragment_ page by its tag.
        fm = getFragmentManager();
        // 存入Fragment
        fragments.add(new MyCenterInfoFragment_());
        fragments.add(new ResetPwdFragment_());
        fragments.add(new CommentListFragment_());
        fragments.add(new MyMessageFragment_());
        fragments.add(new SettingFragment_());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a changed avatar or name shows when the panel comes back;
        // with no stored user the views keep their old content.
        mUser = SPUtils.getUserInfo(context);
        if (mUser != null) {
            Picasso.with(context).load(URLConstant.getStaticResourceUrl(mUser.headImageUrl))
                    .placeholder(R.mipmap.default_header_doctor_big)
                    .into(ci_d_header);
            tv_d_name.setText(mUser.realName);
        }
    }

    @Click(R.id.tv_user_info)
    void toDoctorInfoBtnClickable() {
        changeFragment(0);
    }

    @Click(R.id.tv_update_pwd)
    void toUpdatePwdBtnClickable() {
        changeFragment(1);
    }

    @Click(R.id.tv_user_comment)
    void toUserCommentBtnClickable() {
        changeFragment(2);
    }

    @Click(R.id.tv_system_msg)
    void toSysMsgBtnClickable() {
        changeFragment(3);
    }

    @Click(R.id.tv_setting)
    void toSettingBtnClickable() {
        changeFragment(4);
    }

    /**
     * 用来控制Fragment的显示
     */
    private void changeFragment(int index) {
        // The cast assumes MainActivity hosts this panel; its header stays hidden while a sub-page
        // is shown, and closeBtnClickable shows it again.
        MainActivity main = (MainActivity) getActivity();
        main.ll_header.setVisibility(View.GONE);
        ft = fm.beginTransaction();
        // 动画效果
        ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        // Pages are told apart by simple class name, which works because each of the five has its
        // own class. Example: with MyCenterInfoFragment_ showing and index 4 tapped, the old page
        // is removed and SettingFragment_ is added with its simple class name as tag.
        if (lastFragment != null) {
            // 不同的fragment时移除之前的界面
            if (!lastFragment.getClass().getSimpleName().equals(
                    fragments.get(index).getClass().getSimpleName())) {
                ft.remove(lastFragment);
            }
            // 加入布局文件中. The same page tapped again while it still shows is already added.
            if (!fragments.get(index).isAdded()) {
                ft.add(R.id.ll_fragment, fragments.get(index), fragments.get(index).getClass().getSimpleName());
            }
            ft.commit();
        } else {// lastFragment == null
            // 加入布局文件中
            ft.add(R.id.ll_fragment, fragments.get(index), fragments.get(index).getClass().getSimpleName());
            ft.commit();
        }
        // Remembered after the commit is queued so the next call knows which page to remove.
        lastFragment = fragments.get(index);
    }

    @Click(R.id.tv_close)
    void closeBtnClickable() {
        MainActivity main = (MainActivity) getActivity();
        main.ll_header.setVisibility(View.VISIBLE);
        // The panel is open at this point, so menuBtnClickable takes its closing branch and
        // removes this fragment.
        main.menuBtnClickable();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeBtnClickable();
            // Returning true marks the back press as handled.
            return true;
        }
        return false;
    }
}
