/*
 * Shows one category of locally stored contacts (people, centers, departments or recently selected
 * entries, chosen by the type argument) as a list with sticky letter headers, a side letter index
 * and a search box. The list is used either for browsing or for picking contacts. Arguments read
 * in onCreate fix the category, the use mode, an optional job-level limit and an optional center
 * or department filter. loadData queries the contact table through loadContactDataByKeyWord,
 * rebuilds the index letters and refreshes the adapter. The adapter, header, index and
 * quick-scroll code all read the shared dataList and derive a group letter from the pinyin of the
 * row's name. A tap opens a nested people list, opens a person's detail screen, returns one chosen
 * contact id to the calling activity, or toggles a stored selected flag and posts an event.
 */
package com.obnevio.erp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.welbelix.arch.ui.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.obnevio.erp.App;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemContactBinding;
import com.obnevio.erp.databinding.UiContactListBinding;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.ui.usercenter.PersonInfoFragment;
import com.obnevio.erp.widget.BladeView;
import com.yx.common.utils.HanziToPinyin;
import com.yx.common.vo.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class UIContactList extends AbsFragment {
    private static final String TAG = "UIContactList";
    /**
     * Created once in onCreate, before any view exists, so the same instance survives view
     * recreation and is shared with the sticky-header decoration.
     */
    private Adapter adapter;
    /**
     * Sorted distinct initial letters built by setupBlade, with "#" placed last; setupUI hands
     * them to the side index bar.
     */
    private String[] blads;
    /**
     * Category code from EXTRA_TYPE: 1 people, 2 centers, 3 departments, 4 recently selected
     * entries. It selects the name field, the query and the row binder used below.
     */
    private int type;
    private UserContactDao contactDao;
    public static final String EXTRA_TYPE = "com.obnevio.erp.EXTRA_TYPE";
    public static final String EXTRA_CENTER_ID = "com.obnevio.erp.EXTRA_CENTER_ID";
    public static final String EXTRA_DEPARTMENT_ID = "com.obnevio.erp.EXTRA_DEPARTMENT_ID";
    /**
     * Optional filters, set only for a nested people list opened from a center or department row;
     * when both are set the query uses the center id.
     */
    private String centerId;
    private String departmentId;
    /**
     * Current query result. It is null until the first load; getItemCount treats null as empty,
     * and onStart uses it to decide whether to load.
     */
    private List<UserContact> dataList;
    private int useType = UIContact.Companion.getUSE_TYPE_NORMAL();
    private UiContactListBinding binding;
    /**
     * Job-level limit modes, compared against the logged-in user's level: LE keeps levels >= it, L
     * keeps >, OE keeps <=, O keeps <, and NONE applies no limit.
     */
    public static final int NONE = -1;
    public static final int L = 1;
    public static final int LE = 0;
    public static final int O = 3;
    public static final int OE = 2;
    public int useJobLevel = NONE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO comes from the application's greenDAO session, so every query and update here
        // works on the table other screens read.
        contactDao = ((App) getActivity().getApplication()).getDaoSession().getUserContactDao();
        Bundle bundle = getArguments();
        // getArguments must be non-null. A missing EXTRA_TYPE reads as 0, which matches no
        // category, so the query falls to its default and returns an empty list.
        type = bundle.getInt(EXTRA_TYPE);
        useType = bundle.getInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_NORMAL());
        // A missing job level falls back to NONE, meaning no level limit.
        useJobLevel = bundle.getInt(UIContact.Companion.getEXTRA_JOB_LEVEL(),NONE);
        centerId = bundle.getString(EXTRA_CENTER_ID);
        departmentId = bundle.getString(EXTRA_DEPARTMENT_ID);
        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.ui_contact_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One density-independent pixel converted to pixels (e.g. 3 on a display with density
        // 3.0), used as the top and bottom gap of every row.
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, size, 0, size);
            }
        });
        // The header decoration asks the adapter for getHeaderId; consecutive rows with the same
        // id share one sticky header.
        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        binding.list.addItemDecoration(itemDecoration);
        binding.list.setAdapter(adapter);
        // Tapping a letter on the side index bar scrolls to the first row whose name starts with
        // that letter.
        binding.bv.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                quickScroll(s);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while nothing has been loaded yet and the table already has rows, so coming
        // back to the fragment keeps the current search result. An empty table leaves dataList
        // null until refreshData runs.
        if(dataList == null && contactDao.queryBuilder().count() > 0){
            loadData("");
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void onRequestResult(RequestResult result) {
    }

    /**
     * Runs on the main thread because loadData updates views; it reloads with no keyword, which
     * drops any active search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(UIContact.UpdateContactEvent event){
        loadData("");
    }

    /**
     * Walks dataList in order and scrolls the first match to the top. It applies the same
     * first-character pinyin rule as setupBlade, so index letters and scroll targets agree; e.g.
     * key "Z" matches a name whose first character's pinyin is "ZHANG".
     */
    private void quickScroll(String key){
        if(TextUtils.isEmpty(key)){
            return;
        }
        for(UserContact contact: dataList){
            String name = "#";
            switch (type){
                case 1: name = contact.getCName(); break;
                case 2: name = contact.getCenterName(); break;
                case 3: name = contact.getDepartmentName(); break;
                default:
            }
            // Only the first character is converted, which keeps the comparison to the leading
            // initial.
            if(name.length() > 0){
                name = name.substring(0, 1);
            }
            String spell = HanziToPinyin.Companion.translate(name).toUpperCase();
            if(spell.startsWith(key)){
                // indexOf gives the row's list position. The offset 0 places that row at the very
                // top, rather than merely scrolling it into view.
                int pos = dataList.indexOf(contact);
                ((LinearLayoutManager)binding.list.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                break;
            }
        }
    }

    private void setupUI(){
        // blads must already have been rebuilt by setupBlade before it is passed to the index bar.
        binding.bv.setList(blads);
        adapter.notifyDataSetChanged();
    }

    /**
     * Header view holder; onBindHeaderViewHolder writes to tvStickHeader directly.
     */
    private class StickHeaderVH extends BaseViewHolder<String> {
        private TextView tvStickHeader;
        public StickHeaderVH(ViewGroup container) {
            super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_stick_header,
                    container, false));
            tvStickHeader = (TextView)itemView.findViewById(com.zendetix.im.R.id.text);
        }

        @Override
        public void bindData(String s) {
            tvStickHeader.setText(s);
        }
    }

    /**
     * Row adapter over dataList that also supplies sticky header ids and header views. Row
     * controls depend on useType and row texts depend on type.
     */
    private class Adapter extends RecyclerViewAdapter implements StickyRecyclerHeadersAdapter{

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            ItemContactBinding itemContactBinding = ItemContactBinding.inflate(LayoutInflater.from(container.getContext()),
                    container, false);
            final BindableViewHolder holder = new BindableViewHolder<>(itemContactBinding);
            // The position is read at tap time rather than captured at bind time, so the listener
            // stays correct after rows move. It is -1 while the row is being removed, and
            // onListItemClicked ignores that value.
            itemContactBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    onListItemClicked(position);
                }
            });
            // Visibility is set once per holder, because useType is fixed for the fragment's life.
            // Normal mode shows a navigation arrow, multi-choice shows a checkbox, and single
            // choice shows neither.
            if(useType == UIContact.Companion.getUSE_TYPE_NORMAL()) {
                itemContactBinding.cbSelected.setVisibility(View.GONE);
                itemContactBinding.ivNav.setVisibility(View.VISIBLE);
            } else if(useType == UIContact.Companion.getUSE_TYPE_CHOOSE()) {
                itemContactBinding.ivNav.setVisibility(View.GONE);
                itemContactBinding.cbSelected.setVisibility(View.GONE);
            } else if (useType == UIContact.Companion.getUSE_TYPE_CHOOSE_MULT()) {
                itemContactBinding.cbSelected.setVisibility(View.VISIBLE);
                itemContactBinding.ivNav.setVisibility(View.GONE);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            final UserContact contact = dataList.get(position);
            // BR.model and setModel set the same binding variable; the type-specific binder below
            // then overrides the title and subtitle texts.
            holder.binding.setVariable(BR.model, contact);
            ItemContactBinding itemContactBinding = (ItemContactBinding)holder.binding;
            itemContactBinding.setModel(contact);
            ImageLoaderUtil.loadCircleImage("http://img.example/" + contact.getHeadPic(), itemContactBinding.ivHead, R.drawable.icon_user_head_default_round);
            // Type 4 rows are bound as a person or a department depending on each row's own Type
            // field.
            switch (type){
                case 1: bindUserData(itemContactBinding, contact); break;
                case 2: bindCenterData(itemContactBinding, contact); break;
                case 3: bindDepartmentData(itemContactBinding, contact); break;
                case 4:bindRecentItemData(itemContactBinding, contact);break;
                default:
            }
        }

        /**
         * The title is the name followed by the user id in parentheses. The subtitle joins the
         * department and ChName with a dash. The call button dials this contact.
         */
        private void bindUserData(final ItemContactBinding binding, final UserContact contact){
            binding.tvTitle.setText(String.format("%s(%s)", contact.getCName(), contact.getUserId()));
            binding.tvSubTitle.setText(String.format("%s-%s", contact.getDepartmentName(), contact.getChName()));
            ImageLoaderUtil.loadCircleImage("http://img.example/" + contact.getHeadPic(), binding.ivHead, R.drawable.icon_user_head_default_round);
            binding.btnCallPhone.setVisibility(View.VISIBLE);
            binding.btnCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newCall(contact);
                }
            });
        }

        private void bindCenterData(final ItemContactBinding binding, UserContact contact){
            binding.tvTitle.setText(contact.getCenterName());
            // Counts the people rows (Type 1) in the same center each time a row is bound, which
            // means one database count per bound row.
            long items = contactDao.queryBuilder()
                    .where(UserContactDao.Properties.CenterId.eq(contact.getCenterId()),
                            UserContactDao.Properties.Type.eq(1))
                    .count();
            // The subtitle shows that count followed by a unit character.
            binding.tvSubTitle.setText(String.format(Locale.CHINESE, "%d人", items));
        }

        private void bindDepartmentData(final ItemContactBinding binding, UserContact contact){
            binding.tvTitle.setText(contact.getDepartmentName());
            long items = contactDao.queryBuilder()
                    .where(UserContactDao.Properties.DepartmentId.eq(contact.getDepartmentId()),
                            UserContactDao.Properties.Type.eq(1))
                    .count();
            binding.tvSubTitle.setText(String.format(Locale.CHINESE, "%d人", items));
        }

        private void bindRecentItemData(final ItemContactBinding binding, UserContact contact){
            // Recent entries whose Type is "3" are shown as departments; every other entry is
            // shown as a person.
            if(contact.getType().equals(String.valueOf(3))){
                bindDepartmentData(binding, contact);
            }else{
                bindUserData(binding, contact);
            }
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * The header id is the char code of the first uppercase letter, so consecutive rows with
         * the same initial share a header; e.g. initial 'A' gives id 65. In the recent list, Type
         * "1" rows map to 'A' and all others to 'B', which splits people from departments. An
         * empty name falls back to '#'.
         */
        @Override
        public long getHeaderId(int position) {
            UserContact contact = dataList.get(position);
            String name = "#";
            switch (type){
                case 1: name = HanziToPinyin.Companion.translate(contact.getCName()); break;
                case 2: name = HanziToPinyin.Companion.translate(contact.getCenterName());break;
                case 3: name = HanziToPinyin.Companion.translate(contact.getDepartmentName());break;
                case 4: name = contact.getType().equals(String.valueOf(1)) ? "A" : "B";break;
                default:
            }
            name = TextUtils.isEmpty(name) ? "#" : name;
            name = name.toUpperCase();
            return name.charAt(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return new StickHeaderVH(viewGroup);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
            StickHeaderVH holder = (StickHeaderVH) baseViewHolder;
            UserContact contact = dataList.get(i);
            String name = "#";
            if(type != 4) {
                switch (type) {
                    case 1:
                        name = HanziToPinyin.Companion.translate(contact.getCName());
                        break;
                    case 2:
                        name = HanziToPinyin.Companion.translate(contact.getCenterName());
                        break;
                    case 3:
                        name = HanziToPinyin.Companion.translate(contact.getDepartmentName());
                        break;
                    case 4:
                        break;
                    default:
                }
            }else{
                name = contact.getType().equals(String.valueOf(1)) ? "人员" : "部门";
            }
            name = TextUtils.isEmpty(name) ? "#" : name;
            name = name.toUpperCase();
            // Only the recent list shows the whole label; the other categories cut it to its first
            // letter.
            if(type == 4) {
                holder.tvStickHeader.setText(name);
            }else{
                holder.tvStickHeader.setText(name.substring(0, 1));
            }
        }
    }

    /**
     * The search item is looked up by its id; if the current menu has no such item, no search view
     * is set up.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.d(TAG, "On prepare options menu");
        MenuItem menuItemSearch = menu.findItem(R.integer.actionSearch);
        if(menuItemSearch != null) {
            setupSearchView((SearchView) menuItemSearch.getActionView());
        }
    }

    /**
     * Both a submit and every text change rerun the query, so the list filters as the user types.
     */
    private SearchView setupSearchView(SearchView searchView){
        searchView.setQueryHint("输入搜索内容");
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearch(query);
                Log.d(TAG, "SearchNormal query: " + query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                doSearch(newText);
                return true;
            }
        });
        return searchView;
    }

    private void doSearch(String key){
        // The keyword is uppercased before it is matched with LIKE against the name, pinyin,
        // ChName and user id columns.
        loadData(key.toUpperCase());
    }

    /**
     * Builds and runs the query for the current category. Keyword and company conditions are built
     * first, as a SQL fragment plus positional arguments in whereArgs. Each category then wraps
     * that fragment with its own prefix and ordering. Unknown type codes return an empty,
     * immutable list.
     */
    protected List<UserContact> loadContactDataByKeyWord(String key){
        List<UserContact> list = Collections.emptyList();
        List<String> whereArgs = new ArrayList<>();
        String keyWordCondition = "";
        // With a keyword, one LIKE term is added per searched column, each bound to the same
        // pattern; e.g. key "LI" becomes "%LI%" four times.
        if(!TextUtils.isEmpty(key)) {
            String fieldName = "", fieldSpell = "";
            String fieldTel = UserContactDao.Properties.ChName.columnName;
            switch (type) {
                case 1:
                    fieldSpell = UserContactDao.Properties.NamePinYin.columnName;
                    fieldName = UserContactDao.Properties.CName.columnName;
                    break;
                case 2:
                    fieldSpell = UserContactDao.Properties.CenterPinYin.columnName;
                    fieldName = UserContactDao.Properties.CenterName.columnName;
                    break;
                case 3:
                    fieldSpell = UserContactDao.Properties.DepartmentPinYin.columnName;
                    fieldName = UserContactDao.Properties.DepartmentName.columnName;
                    break;
                case 4:
                    break;
                default:
            }
            keyWordCondition = String.format(Locale.CHINESE, "AND (T.%s LIKE ? OR T.%s LIKE ? OR T.%s LIKE ? OR T.%s LIKE ?)",
                    fieldName,
                    fieldSpell,
                    fieldTel, UserContactDao.Properties.UserId.columnName);
            String likeKey = "%" + key + "%";
            whereArgs.add(likeKey);
            whereArgs.add(likeKey);
            whereArgs.add(likeKey);
            whereArgs.add(likeKey);
        }
        // These filters apply whether or not there is a keyword: State 0, and the current user's
        // company as the last bound argument. The argument order must match the order of the
        // placeholders in the final SQL.
        String wherePattern = keyWordCondition + " AND T." + UserContactDao.Properties.State.columnName + " = 0 AND T."+UserContactDao.Properties.Company.columnName+" = ?";
        whereArgs.add(String.valueOf(UserInfo.Companion.current(getContext()).getCompany()));
        //按当前用户的职级限制人员
        if(type == 1){
            // For people lists, the mode adds a numeric comparison against the logged-in user's
            // JobLevel, looked up in the same table by user code; e.g. mode L with a user at level
            // 5 adds "JobLevel > 5". If the user is not found, no limit is added.
            String limitSymbol = "";
            switch (useJobLevel){
                case LE:
                    limitSymbol = " >= ";
                    break;
                case L:
                    limitSymbol = " > ";
                    break;
                case OE:
                    limitSymbol = " <= ";
                    break;
                case O:
                    limitSymbol = " < ";
                    break;
            }
            if(!TextUtils.isEmpty(limitSymbol)) {
                List<UserContact> currentContact = contactDao.queryBuilder()
                                                        .where(UserContactDao.Properties.UserId.eq(userInfo.getUserCode()))
                                                        .list();
                if(currentContact.size() > 0){
                    wherePattern = wherePattern+" AND T."+UserContactDao.Properties.JobLevel.columnName+limitSymbol+currentContact.get(0).getJobLevel();
                }
            }
        }
        android.util.Log.d(TAG, String.format(Locale.CHINESE, "Search pattern[%s]", wherePattern));
        // A progress prompt is shown before the query, and loadData hides it after the list is
        // redrawn.
        showPrompt(new PromptModel(null, 0));
        String sql;
        // greenDAO raw queries take only the clause after the FROM with the table aliased as T,
        // which is why each statement starts with WHERE and prefixes columns with T.
        switch (type){
            case 1:
                // A center id takes precedence over a department id. Its placeholder comes first,
                // so its value goes at the front of the arguments. Rows with an empty CName are
                // skipped, and at most 1000 rows come back, ordered by name pinyin.
                if(!TextUtils.isEmpty(centerId)){
                    sql = String.format(Locale.CHINESE, "WHERE T.%s == '%d' AND T.%s == ? AND T.%s != '' %s ORDER BY T.%s ASC LIMIT 0, 1000",
                                UserContactDao.Properties.Type.columnName,
                                1,
                                UserContactDao.Properties.CenterId.columnName,
                                UserContactDao.Properties.CName.columnName,
                                wherePattern,
                                UserContactDao.Properties.NamePinYin.columnName);
                    List<String> centerArgs = new ArrayList<>();
                    centerArgs.add(centerId);
                    centerArgs.addAll(whereArgs);
                    list = contactDao.queryRaw(sql, centerArgs.toArray(new String[0]));
                }else if(!TextUtils.isEmpty(departmentId)){
                    sql = String.format(Locale.CHINESE, "WHERE T.%s == '%d' AND T.%s == ? AND T.%s != '' %s ORDER BY T.%s ASC LIMIT 0, 1000",
                                UserContactDao.Properties.Type.columnName,
                                1,
                                UserContactDao.Properties.DepartmentId.columnName,
                                UserContactDao.Properties.CName.columnName,
                                wherePattern,
                                UserContactDao.Properties.NamePinYin.columnName);
                    List<String> departmentArgs = new ArrayList<>();
                    departmentArgs.add(departmentId);
                    departmentArgs.addAll(whereArgs);
                    list = contactDao.queryRaw(sql, departmentArgs.toArray(new String[0]));
                }else {
                    // With no parent filter, this returns all people of the company.
                    sql = String.format(Locale.CHINESE, "WHERE T.%s == '%d' AND T.%s != '' %s ORDER BY T.%s ASC LIMIT 0, 1000",
                            UserContactDao.Properties.Type.columnName,
                            1,
                            UserContactDao.Properties.CName.columnName,
                            wherePattern,
                            UserContactDao.Properties.NamePinYin.columnName);
                    list = contactDao.queryRaw(sql, whereArgs.toArray(new String[0]));
                }
                break;
            case 2:
                // Centers and departments are ordered by their pinyin columns and have no row cap.
                sql = String.format(Locale.CHINESE, "WHERE T.%s == '%d' %s ORDER BY T.%s ASC",
                        UserContactDao.Properties.Type.columnName,
                        2,
                        wherePattern,
                        UserContactDao.Properties.CenterPinYin.columnName
                        );
                list = contactDao.queryRaw(sql, whereArgs.toArray(new String[0]));
                break;
            case 3:
                sql = String.format(Locale.CHINESE, "WHERE T.%s== '%d' %s ORDER BY T.%s ASC",
                            UserContactDao.Properties.Type.columnName,
                            3,
                            wherePattern,
                            UserContactDao.Properties.DepartmentPinYin.columnName
                            );
                list = contactDao.queryRaw(sql, whereArgs.toArray(new String[0]));
                break;
            case 4:
                // Recent list: up to 30 departments and 30 people with LastSelectedTime above -1,
                // newest first. The keyword and company conditions built above are not applied
                // here.
                List<UserContact> departments = contactDao.queryBuilder()
                        .where(UserContactDao.Properties.LastSelectedTime.gt(-1L), UserContactDao.Properties.Type.eq(String.valueOf(3)))
                        .orderDesc(UserContactDao.Properties.LastSelectedTime)
                        .limit(30)
                        .list();
                android.util.Log.d(TAG, String.format(Locale.CHINESE, "last selected iconfont_department size[%d]", departments.size()));
                List<UserContact> users = contactDao.queryBuilder()
                        .where(UserContactDao.Properties.LastSelectedTime.gt(-1L), UserContactDao.Properties.Type.eq(String.valueOf(1)))
                        .orderDesc(UserContactDao.Properties.LastSelectedTime)
                        .limit(30)
                        .list();
                android.util.Log.d(TAG, String.format(Locale.CHINESE, "last selected user size[%d]", users.size()));
                list = new ArrayList<>();
                // Departments are listed only in multi-choice mode, and any job-level mode from 0
                // to 3 leaves the recent list empty.
                if(useType == UIContact.Companion.getUSE_TYPE_CHOOSE_MULT()) {
                    list.addAll(departments);
                }
                list.addAll(users);
                if(useJobLevel >= 0){
                    list.clear();
                }
                break;
            default:
        }
        return list;
    }

    private void loadData(String key){
        // Order matters: dataList is replaced before setupBlade and the adapter read it, and the
        // prompt is hidden last.
        dataList = loadContactDataByKeyWord(key);
        setupBlade();
        setupUI();
        hidePrompt();
    }

    /**
     * Collects distinct initials as keys of a HashMap, then sorts them alphabetically with "#"
     * after every letter; e.g. initials Z and A plus a name whose pinyin is empty give [A, Z, #].
     */
    private void setupBlade(){
        HashMap<String, String> blads = new HashMap<>();
        for(UserContact contact: dataList){
            String name = "";
            switch (type){
                case 1: name = contact.getCName(); break;
                case 2: name = contact.getCenterName(); break;
                case 3: name = contact.getDepartmentName(); break;
                default:
            }
            if(name.length() > 0){
                name = name.substring(0, 1);
            }
            name = HanziToPinyin.Companion.translate(name).toUpperCase();
            name = TextUtils.isEmpty(name) ? "#" : name;
            // Keeps only the first letter of the pinyin; e.g. ZHANG becomes Z.
            name = name.substring(0, 1);
            blads.put(name, name);
        }
        List<String> blads_l = new ArrayList<>(blads.size());
        blads_l.addAll(blads.keySet());
        Collections.sort(blads_l, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        if(o1.equals("#")){
                            return 1;
                        }
                        if(o2.equals("#")){
                            return -1;
                        }
                        return o1.compareTo(o2);
                    }
                });
        this.blads = blads_l.toArray(new String[blads_l.size()]);
    }
    /**
     * A position of -1 comes from a tap during removal and is ignored. In multi-choice mode the
     * tapped row's selected flag is flipped and copied to the matching people. In other modes the
     * tap navigates or returns a contact.
     */
    private void onListItemClicked(int position){
        if(position < 0){
            return;
        }
        final UserContact contact = dataList.get(position);
        if(useType == UIContact.Companion.getUSE_TYPE_CHOOSE_MULT()){
            List<UserContact> items = new ArrayList<>(0);
            QueryBuilder queryBuilder = contactDao.queryBuilder();
            // Type is stored as a string and parsed here. A person matches rows with its user id,
            // while a center or department matches its people. For any other value the builder has
            // no condition and lists every row.
            switch (Integer.parseInt(contact.getType())){
                case 1:
                    queryBuilder.where(UserContactDao.Properties.UserId.eq(contact.getUserId()));
                    break;
                case 2:
                    queryBuilder.where(UserContactDao.Properties.CenterId.eq(contact.getCenterId()), UserContactDao.Properties.Type.eq(String.valueOf(1)));
                    break;
                case 3:
                    queryBuilder.where(UserContactDao.Properties.DepartmentId.eq(contact.getDepartmentId()), UserContactDao.Properties.Type.eq(String.valueOf(1)));
                    break;
                default:
            }
            items = queryBuilder.list();
            //对于人员选择，因为对于权限的控制，所以需要排除不符合上级对下级的点击
            if(useJobLevel != NONE) {
                List<UserContact> currentContact = contactDao.queryBuilder()
                                                        .where(UserContactDao.Properties.UserId.eq(userInfo.getUserCode()))
                                                        .list();
                if(currentContact.size() > 0){
                    UserContact loginUser = currentContact.get(0);
                    List<UserContact> disabledItems = new ArrayList<>();
                    for(UserContact item: items){
                        switch (useJobLevel) {
                            case L:
                                if(item.getJobLevel() <= loginUser.getJobLevel()) {
                                    disabledItems.add(item);
                                }
                                break;
                            case LE:
                                if(item.getJobLevel() < loginUser.getJobLevel()) {
                                    disabledItems.add(item);
                                }
                                break;
                            case O:
                                if(item.getJobLevel() >= loginUser.getJobLevel()) {
                                    disabledItems.add(item);
                                }
                                break;
                            case OE:
                                if(item.getJobLevel() > loginUser.getJobLevel()) {
                                    disabledItems.add(item);
                                }
                                break;
                            default:
                        }
                    }
                    items.removeAll(disabledItems);
                }
            }
            // The new state comes from the tapped row and is forced onto every match, so a
            // department's people all end up selected or all cleared together.
            final boolean selected = !contact.getSelected();
            contact.setSelected(selected);
            for(UserContact _contact: items){
                _contact.setSelected(selected);
            }
            // Matches are written in one transaction. The tapped row is written separately because
            // a center or department row is not among the people it matched. The event tells
            // listeners the selection changed, and only the tapped row is redrawn.
            contactDao.updateInTx(items);
            contactDao.update(contact);
            EventBus.getDefault().post(new UIContact.UpdateSelectedEvent());
            adapter.notifyItemChanged(position);
        }else {
            // These locals shadow the fields of the same name. They are set only when this list
            // shows centers or departments, which makes a tap open a nested people list instead of
            // picking.
            String centerId = "", departmentId = "";
            switch (type) {
                case 2:
                    centerId = contact.getCenterId();
                    break;
                case 3:
                    departmentId = contact.getDepartmentId();
                    break;
                default:
            }
            // Single-choice mode returns the tapped row whatever its kind.
            if (useType == UIContact.Companion.getUSE_TYPE_CHOOSE_SINGLE()) {
                contact.setSelected(true);
                contactDao.update(contact);
                returnContact(contact);
            } else if(useType == UIContact.Companion.getUSE_TYPE_CHOOSE()){
                if(TextUtils.isEmpty(centerId) && TextUtils.isEmpty(departmentId)){
                    contact.setSelected(true);
                    contactDao.update(contact);
                    returnContact(contact);
                }else {
                    // Nested list: people (type 1) filtered by the tapped center or department,
                    // keeping the same use mode.
                    Bundle bundle = new Bundle();
                    bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), useType);
                    bundle.putInt(EXTRA_TYPE, 1);
                    UIContactList fragment = new UIContactList();
                    bundle.putString(EXTRA_CENTER_ID, centerId);
                    bundle.putString(EXTRA_DEPARTMENT_ID, departmentId);
                    fragment.setArguments(bundle);
                    // Normal mode replaces a container through this fragment's manager; other
                    // modes replace the activity's root view. Both add the change to the back
                    // stack, so Back returns to this list.
                    if(useType == UIContact.Companion.getUSE_TYPE_NORMAL()) {
                        getFragmentManager().beginTransaction().replace(com.zendetix.im.R.id.container, fragment).addToBackStack(null).commit();
                    }else{
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.root, fragment).addToBackStack(null).commit();
                    }
                }
            } else{
                // Remaining modes, including normal browsing: a person opens its detail screen,
                // and a center or department opens the nested list.
                if(TextUtils.isEmpty(centerId) && TextUtils.isEmpty(departmentId)){
                    showUserInfo(contact);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), useType);
                    bundle.putInt(EXTRA_TYPE, 1);
                    UIContactList fragment = new UIContactList();
                    bundle.putString(EXTRA_CENTER_ID, centerId);
                    bundle.putString(EXTRA_DEPARTMENT_ID, departmentId);
                    fragment.setArguments(bundle);
                    if(useType == UIContact.Companion.getUSE_TYPE_NORMAL()) {
                        getFragmentManager().beginTransaction().replace(com.zendetix.im.R.id.container, fragment).addToBackStack(null).commit();
                    }else{
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.root, fragment).addToBackStack(null).commit();
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen hosted by ContentActivity. It passes the fragment class name and an
     * arguments bundle holding the contact's database id.
     */
    private void showUserInfo(UserContact contact){
        Intent intent = new Intent(getContext(), ContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(UIContact.Companion.getEXTRA_CONTACT_ID(), contact.getId());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", PersonInfoFragment.class.getName());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS",bundle);
        startActivity(intent, null);
    }

    private void returnContact(UserContact contact){
        // Clears the selected flag and stamps LastSelectedTime, which puts the entry in the recent
        // list. The id is returned wrapped in a one-element long array, then the activity
        // finishes.
        contact.setSelected(false);
        contact.setLastSelectedTime(System.currentTimeMillis());
        contactDao.update(contact);
        Intent intent = new Intent();
        intent.putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{contact.getId()});
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void newCall(UserContact contact){
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + contact.getPhoneNum()));
        startActivity(intent);
    }
}
