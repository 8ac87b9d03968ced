/*
 * Shows stored timing tasks in a list and manages a multi-selection over them, writing deletions
 * to the timing table through ChatDatabaseHelper. checkedItems is the source of truth for
 * selection. getView copies membership into each bean's check flag and shows the item's 1-based
 * selection order as a badge. Every path that changes the selection (checkbox tap, selectAll,
 * clearSelection, deleteItem, deleteChecked) reports the new count to the
 * OnSelectionChangedListener. Row text depends on the kind held in time2: an exact time, a delay,
 * immediate, or an on/off pair.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.bean.TimingBean;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时任务适配器
 */
public final class TimingAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<TimingBean> timingList;
    private OnSelectionChangedListener selectionListener;
    /**
     * Selected beans in the order they were picked; that order gives the badge numbers. Lookups
     * use contains, indexOf and remove, so they follow TimingBean's equals.
     */
    private ArrayList<TimingBean> checkedItems;
    protected ChatDatabaseHelper dbHelper;
    protected SQLiteDatabase database;

    @SuppressLint("UseSparseArrays")
    public TimingAdapter(Context context) {
        this.context = context;
        this.checkedItems = new ArrayList<>();
        dbHelper = ChatDatabaseHelper.getInstance(context);
        // One writable handle, taken from the shared helper when the adapter is built, serves both
        // delete methods.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Appends the on/off state to the time text that getView has already set. For KGHW items, a
     * code starting with "0" means off and hides the mode line, and any other code means on. The
     * mode, temperature, wind speed and wind direction text is set in both cases. Other types show
     * on only for code "2", with a leading comma.
     */
    private static void bindStatus(TimingViewHolder holder, TimingBean bean) {
        if ("KGHW".equals(bean.getBigtype())) {
            if (bean.getCode().startsWith("0")) {
                holder.timeView.append("关闭");
                holder.modeView.setVisibility(View.GONE);
            } else {
                holder.timeView.append("打开");
            }
            holder.modeView.setText(bean.getMode() + " " + bean.getTemperature() + " " + bean.getWind_speed() + " " + bean.getWind_direction());
        } else if ("2".equals(bean.getCode())) {
            holder.timeView.append(",打开");
        } else {
            holder.timeView.append(",关闭");
        }
    }

    @Override
    public final int getCount() {
        if (timingList != null) {
            return timingList.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(final int position) {
        // Throws if no list has been set.
        return timingList.get(position);
    }

    @Override
    public final long getItemId(final int id) {
        return id;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        TimingViewHolder holder;
        View localConvertView = convertView;

        if (localConvertView == null) {
            holder = new TimingViewHolder(this);
            localConvertView = LayoutInflater.from(context).inflate(R.layout.modelxml_item, parent,
                    false);
            holder.timeView = (TextView) localConvertView.findViewById(R.id.modelxml_item_time_tv);
            holder.modeView = (TextView) localConvertView.findViewById(R.id.modelxml_item_mode_tv);
            holder.sustainView = (TextView) localConvertView
                    .findViewById(R.id.modelxml_item_sustain_tv);
            holder.checkBox = (CheckBox) localConvertView
                    .findViewById(R.id.modelxml_item_checkbox);
            holder.layout = (LinearLayout) localConvertView
                    .findViewById(R.id.modelxml_item_linear);
            holder.updateView = (TextView) localConvertView
                    .findViewById(R.id.modelxml_item_update);
            holder.deleteView = (TextView) localConvertView
                    .findViewById(R.id.modelxml_item_delete);
            holder.indexView = (TextView) localConvertView
                    .findViewById(R.id.tv_index);
            localConvertView.setTag(holder);
        } else {
            holder = (TimingViewHolder) localConvertView.getTag();
        }
        // Reached only when getCount is above 0, which needs timingList to be set.
        final TimingBean bean = timingList.get(position);

        String time1 = bean.getTime1();
        // The sustain line is hidden and the mode line shown first so a reused view does not keep
        // them from an earlier row.
        holder.sustainView.setVisibility(View.GONE);
        holder.modeView.setVisibility(View.VISIBLE);
        // time2 picks the row form. CERT shows time1 as is, DELAY prefixes it with a delay label
        // and IMME shows an immediate label. Any other value is an on/off pair that also shows the
        // sustain line.
        if ("CERT".equals(bean.getTime2())) {
            holder.timeView.setText(bean.getTime1());
            bindStatus(holder, bean);
        } else if ("DELAY".equals(bean.getTime2())) {
            holder.timeView.setText("延迟" + bean.getTime1());
            bindStatus(holder, bean);
        } else if ("IMME".equals(bean.getTime2())) {
            holder.timeView.setText("立即");
            bindStatus(holder, bean);
        } else {
            holder.sustainView.setVisibility(View.VISIBLE);
            holder.timeView.setText(String.format("打开%s", time1));
            holder.modeView.setText(bean.getMode() + " " + bean.getTemperature() + " " + bean.getWind_speed()
                    + " " + bean.getWind_direction());
            String endTime = "";
            String time2 = bean.getTime2();
            if (time2.contains(":")) {//time2带有“冒号”表示 ，这是一个到时时间
                holder.sustainView.setText(String.format("关闭%s", bean.getTime2()));
            } else {//这是一个倒计时表示
                // In the countdown form, time2 holds minutes added to the start in time1, which
                // must be numeric "H:M". For start 08:50 and time2 30, sm becomes 80, so sh
                // becomes 9 and sm 20, shown as 09:20. An empty start skips the sum and leaves
                // both parts at 0.
                String startTime = bean.getTime1();
                String[] start = null;
                int sh = 0;
                int sm = 0;
                if (startTime != null && !"".equals(startTime)) {
                    start = startTime.split(":");
                    sh = Integer.parseInt(start[0]);
                    sm = Integer.parseInt(start[1]);
                    int time = Integer.parseInt(time2);
                    sm += time;
                    if (sm > 59) {
                        sh += (sm / 60);
                        sm = sm % 60;
                    }
                }
                String sshour = TextUtil.toTwoDigits(sh);
                String ssmin = TextUtil.toTwoDigits(sm);
                endTime = sshour + ":" + ssmin;
                holder.sustainView.setText(String.format("关闭%s", endTime));
            }
        }
        // The holder records its current row and is itself the checkbox tag, so the shared click
        // handler can find the bean.
        holder.position = position;
        holder.checkBox.setTag(holder);
        holder.checkBox.setOnClickListener(this);
        // Selection is rebuilt from checkedItems on every bind, overwriting the bean's flag, so a
        // recycled row never shows an earlier row's check or badge. A bean picked third has index
        // 2 and shows "3".
        if (checkedItems.contains(bean)) {
            holder.indexView.setVisibility(View.VISIBLE);
            String indexStr = String.valueOf(checkedItems.indexOf(bean) + 1);
            holder.indexView.setText(indexStr);
            bean.setIsCheck(true);
            holder.checkBox.setChecked(bean.getIsCheck());
        } else {
            holder.indexView.setVisibility(View.GONE);
            bean.setIsCheck(false);
            holder.checkBox.setChecked(bean.getIsCheck());
        }
        // KG items never show the mode line.
        if ("KG".equals(bean.getBigtype())) {
            holder.modeView.setVisibility(View.GONE);
        }

        return localConvertView;
    }

    public final List<TimingBean> getTimingList() {
        return timingList;
    }

    public final void setTimingList(List<TimingBean> timingList) {
        this.timingList = timingList;
    }

    public final void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * id is the task's database id and position its place in timingList. The list, the selection
     * and the count change only if the database delete succeeds.
     */
    public final void deleteItem(String id, int position) {
        boolean delete = ChatDatabaseHelper.deleteTiming(database, id);
        if (delete) {
            TimingBean bean = timingList.get(position);
            checkedItems.remove(bean);
            timingList.remove(bean);
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelectionCountChanged(checkedItems.size());
            }
        }

    }

    /**
     * 全选or 反选
     */
    public final void selectAll(final boolean isChecked) {
        // Sets every bean's flag and adds each bean to checkedItems or removes it. The contains
        // check keeps an already selected bean from being added twice, so new ones follow list
        // order.
        for (int positionIndex = 0; positionIndex < timingList.size(); positionIndex++) {
            TimingBean bean = timingList.get(positionIndex);
            bean.setIsCheck(isChecked);
            updateChecked(isChecked, positionIndex);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(checkedItems.size());
        }
    }


    /**
     * 删除所有选中的
     */
    public final void deleteChecked() {
        // Each selected task is deleted from the database and removed from the list. The selection
        // is then emptied, and the listener receives a count of 0.
        int checkSize = checkedItems.size();
        for (int index = 0; index < checkSize; index++) {
            TimingBean bean = checkedItems.get(index);
            ChatDatabaseHelper.deleteTiming(database, bean.getT_id());
            timingList.remove(bean);
        }
        checkedItems.clear();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(checkedItems.size());
        }
    }

    private void updateChecked(boolean isChecked,
                               final Integer position) {
        // position indexes timingList, so it must be valid for the current list.
        TimingBean bean = timingList.get(position);
        if (isChecked) {
            if (!checkedItems.contains(bean)) {
                checkedItems.add(bean);
            }
        } else {
            checkedItems.remove(bean);
        }
    }

    public final ArrayList<TimingBean> getCheckedItems() {
        return checkedItems;
    }

    public final void clearSelection() {
        this.checkedItems.clear();
        this.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(checkedItems.size());
        }
    }

    @Override
    public final void onClick(final View view) {
        // The tag is the TimingViewHolder set in getView, which holds the row position bound to
        // this checkbox.
        TimingViewHolder holder = (TimingViewHolder) view.getTag();
        CheckBox checkBox = (CheckBox) view;
        TimingBean bean = timingList.get(holder.position);
        boolean checked = checkBox.isChecked();
        bean.setIsCheck(checked);
        updateChecked(checked, holder.position);

        // A new check gets its badge number at once, with a 600 ms bounce scale-in from half size,
        // and the list is not redrawn. An uncheck redraws every row because the badges of later
        // selections move down by one.
        if (checked) {
            holder.indexView.setVisibility(View.VISIBLE);
            bean = timingList.get(holder.position);
            String index = String.valueOf(checkedItems.indexOf(bean) + 1);
            holder.indexView.setText(index);
            final TextView target = holder.indexView;
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.5F, 1.0F});
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.5F, 1.0F});
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(scaleXAnimator, scaleYAnimator);
            animSet.setDuration(600L);
            Interpolator bounceInterpolator = new BounceInterpolator();
            animSet.setInterpolator(bounceInterpolator);
            animSet.start();
        } else {
            notifyDataSetChanged();
        }
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(checkedItems.size());
        }
    }
}
