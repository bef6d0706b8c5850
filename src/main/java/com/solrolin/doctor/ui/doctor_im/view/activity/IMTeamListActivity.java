/*
 * Lists the user's teams of one item type, with live search and a tap that opens the team's chat
 * session. onCreate reads the type from the intent, wires the search box to the adapter's query or
 * full reload, and builds a ContactDataAdapter that puts every contact row into one group. It
 * shows a toast when the team count for that type is zero, then loads the list and registers a
 * team-cache observer. The observer reloads on any team update or removal and is unregistered in
 * onDestroy, so registration and removal must stay paired.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolin.doctor.R;
import com.rentaria.base.AppManager;
import com.velnezo.doctor_im.im_helper.session.SessionHelper;
import com.velnezo.doctor_im.uikit.activity.UI;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.contact.core.viewholder.LabelHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class IMTeamListActivity extends UI implements AdapterView.OnItemClickListener {
    /**
     * Intent extra key shared by start, which writes it, and onCreate, which reads it.
     */
    private final static String EXTRA_DATA_ITEM_TYPES = "EXTRA_DATA_ITEM_TYPES";

    private ListView lvContacts;
    private EditText et_search;
    private TextView tv_title;
    private ImageView iv_back;
    private LinearLayout ll_search;
    private ContactDataAdapter adapter;
    private int itemType;

    /**
     * Starts the activity with the given item type stored under EXTRA_DATA_ITEM_TYPES.
     */
    public static final void start(Context context, int itemType) {
        Intent intent = new Intent();
        intent.setClass(context, IMTeamListActivity.class);
        intent.putExtra(EXTRA_DATA_ITEM_TYPES, itemType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the type defaults to 131074, which is also the value that selects
        // TeamTypeEnum.Advanced in the count check below.
        itemType = getIntent().getIntExtra(EXTRA_DATA_ITEM_TYPES, 131074);
        setContentView(R.layout.im_group_list_activity);
        // The back button closes the screen through AppManager.getAppManager().finishActivity()
        // rather than finish().
        AppManager.getAppManager().addActivity(this);
        lvContacts = (ListView) findViewById(R.id.group_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setEnabled(true);
        //设置可获取焦点
        et_search.setFocusableInTouchMode(true);
        et_search.setFocusable(true);
        et_search.setHint(R.string.search);
        tv_title.setText(R.string.my_team);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 更新搜索过滤条件
                if (adapter!=null){
                    // Clearing the box reloads the full list instead of querying with an empty
                    // string.
                    if (s.toString().length() == 0) {
                        adapter.load(true);
                    }else{
                        adapter.query(s.toString());
                    }
                }
            }
        });
      
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });

        ContactGroupStrategy strategy = new GroupStrategy();
        ContactDataProvider provider = new ContactDataProvider(itemType);

        // The anonymous adapter returns no extra non-data rows and leaves the post-load and
        // pre-ready hooks empty.
        adapter = new ContactDataAdapter(this, strategy, provider) {
            @Override
            protected List<AbsContactItem> onNonDataItems() {
                return null;
            }

            @Override
            protected void onPostLoad(boolean empty, String queryString, boolean resultSetChanged) {
            }

            @Override
            protected void onPreReady() {
            }
        };
        // Rows of type -1 use LabelHolder and type 2 use ContactHolder; onItemClick and
        // GroupStrategy test for the same type 2.
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);

        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard, so starting a scroll dismisses
                // it.
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {

            }
        });

        // check data
        int containsCount = NIMClient.getService(TeamService.class).queryTeamCountByTypeBlock(itemType == 131074 ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal);
        // Only 131074 and 131073 have a message; any other type with a zero count shows no toast
        // but is still counted as Normal teams.
        if (containsCount == 0) {
            if (itemType == 131074) {
                Toast.makeText(this, R.string.no_team, Toast.LENGTH_SHORT).show();
            } else if (itemType == 131073) {
                Toast.makeText(this, R.string.no_normal_team, Toast.LENGTH_SHORT).show();
            }
        }

        // The list loads whether or not the count was zero.
        adapter.load(true);
        registerTeamUpdateObserver(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops cache updates from reloading this activity's adapter once it is
        // destroyed.
        registerTeamUpdateObserver(false);
    }

    /**
     * Created with the activity, so register and unregister pass the same observer instance;
     * either callback reloads the whole list, not just the changed team.
     */
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            adapter.load(true);
        }

        @Override
        public void onRemoveTeam(Team team) {
            adapter.load(true);
        }
    };

    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only type 2 rows are treated as ContactItem, so the type check must stay ahead of the
        // cast.
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        if (item.getItemType() == 2) {
            // The contact id of the tapped row is used as the team id when the session starts.
            SessionHelper.startTeamSession(this, ((ContactItem) item).getContact().getContactId());
        }
    }

    // 联系人列表分组
    private static class GroupStrategy extends ContactGroupStrategy {
        GroupStrategy() {
            // Declares the one group that belongs can return.
            add("?", 0, "");
        }

        @Override
        public String belongs(AbsContactItem item) {
            // Every type 2 item falls into the "?" group; any other type returns null.
            if (item.getItemType() == 2) {
                return "?";
            }

            return null;
        }
    }

}
