/*
 * Backs a ListView of stored timings with multi-select. timings holds the rows, and selected holds
 * the checked beans in the order they were checked; each row's badge shows its place in that
 * order. Checkbox clicks, setAllChecked, clearSelection and both delete methods change selected,
 * refresh the list and report the new count to selectionListener. Deletes go through
 * ChatDatabaseHelper on a writable database opened in the constructor. setTimings must be called
 * before anything except getCount.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.bean.TimingBean;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时adapter
 */
public final class TimeListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<TimingBean> timings;

    /**
     * getView and onClick read the adding order for badge numbers; beans are found in it by
     * equals.
     */
    private ArrayList<TimingBean> selected;
    protected ChatDatabaseHelper dbHelper;
    /**
     * Opened once in the constructor and used by both delete methods.
     */
    protected SQLiteDatabase database;

    public TimeListAdapter(Context context) {
        this.context = context;
        selected = new ArrayList<TimingBean>();
        dbHelper = ChatDatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Adds the timing at position once and never twice, so re-checking a row cannot make a
     * duplicate; unchecking removes it. Throws if timings is unset.
     */
    private void updateSelection(boolean isChecked, Integer position) {
        // position indexes timings, not selected.
        TimingBean timingBean = timings.get(position);
        if (isChecked) {
            if (!selected.contains(timingBean)) {
                selected.add(timingBean);
            }
        } else {
            // Removing a bean shifts later beans down by one, which renumbers their badges.
            selected.remove(timingBean);
        }
    }

    public final List<TimingBean> getTimings() {
        return timings;
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    private OnSelectionChangedListener selectionListener;

    /**
     * 根据指定的定时ID将其删除
     *
     * @param id 指定的定时ID
     */
    public void removeItem(String id, int position) {
        // id is used for the database and position for memory, so the caller must pass the id of
        // the timing at that position.
        Boolean isSuccess = ChatDatabaseHelper.deleteTiming(database, id);
        // If the delete fails, nothing changes in memory and no count is reported.
        if (isSuccess) {
            TimingBean timingBean = timings.get(position);
            selected.remove(timingBean);
            timings.remove(timingBean);
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelectionCountChanged(selected.size());
            }
        }
    }

    /**
     * The list is stored by reference, so removals made here change the caller's list. selected is
     * not cleared, so beans from an earlier list can remain in it.
     */
    public void setTimings(List<TimingBean> timings) {
        this.timings = timings;
    }

    /**
     * Marks every timing and brings selected in line: checking all appends unselected rows after
     * the ones already picked, so earlier badge numbers stay; unchecking all empties it.
     */
    public void setAllChecked(boolean allChecked) {
        // Example: with rows A, B and C and only B selected, checking all makes selected B, A, C,
        // so B keeps badge 1.
        for (int i = 0; i < timings.size(); ++i) {

            timings.get(i).setIsCheck(allChecked);
            updateSelection(allChecked, i);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selected.size());
        }
    }

    /**
     * Removes in memory whatever the database delete returns, unlike removeItem. The size is read
     * once because selected itself is not changed inside the loop.
     */
    public void deleteSelected() {
        // Each selected bean is deleted by its t_id and then removed from timings by equals.
        int size = selected.size();
        for (int i = 0; i < size; ++i) {
            TimingBean t = selected.get(i);
            ChatDatabaseHelper.deleteTiming(database, t.getT_id());
            timings.remove(t);
        }
        selected.clear();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selected.size());
        }
    }

    public ArrayList<TimingBean> getSelected() {
        return selected;
    }

    /**
     * Only selected is emptied; the beans' isCheck flags stay set until getView rewrites them from
     * selected.
     */
    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selected.size());
        }
    }

    @Override
    public int getCount() {
        return timings == null ? 0 : timings.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes timings is set.
        return timings.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the id, so ids change when rows are removed.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every visible field is reset on each bind, including the check
        // state taken from selected.
        TimeListViewHolder holder;
        if (convertView == null) {
            holder = new TimeListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.modelxml_item, parent, false);
            holder.timeTv = (TextView) convertView.findViewById(R.id.modelxml_item_time_tv);
            holder.modeTv = (TextView) convertView.findViewById(R.id.modelxml_item_mode_tv);
            holder.sustainTv = (TextView) convertView.findViewById(R.id.modelxml_item_sustain_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.modelxml_item_checkbox);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.modelxml_item_linear);
            holder.updateTv = (TextView) convertView.findViewById(R.id.modelxml_item_update);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.modelxml_item_delete);
            holder.indexTv = (TextView) convertView.findViewById(R.id.tv_index);
            // modeTv is hidden only when a row is first built; recycled rows keep that state,
            // because nothing shows it again.
            holder.modeTv.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (TimeListViewHolder) convertView.getTag();
        }
        TimingBean timing = timings.get(position);
        timing.getTime1();

        // The sustain line is hidden on every bind, so it never shows.
        holder.sustainTv.setVisibility(View.GONE);
        // Time2 picks the time text: CERT shows the time as is, DELAY prefixes it, IMME shows a
        // fixed word. Any other value leaves the text a recycled row had.
        if ("CERT".equals(timing.getTime2())) {
            holder.timeTv.setText(timing.getTime1());
        } else if ("DELAY".equals(timing.getTime2())) {
            holder.timeTv.setText("延迟" + timing.getTime1());
        } else if ("IMME".equals(timing.getTime2())) {
            holder.timeTv.setText("立即");
        }

        // Appends to the text set just above, so the mode follows the time.
        holder.timeTv.append(String.format(",执行%s", timing.getMode()));
        // 设置position
        holder.position = position;
        // The checkbox carries its holder so onClick can find the row position.
        holder.checkBox.setTag(holder);
        // One listener serves all rows and finds its row through the tag. position is refreshed on
        // every bind, so a recycled checkbox points at its current row.
        holder.checkBox.setOnClickListener(this);
        // selected decides the check state, and the bean flag is overwritten to match it.
        if (selected.contains(timing)) {
            holder.indexTv.setVisibility(View.VISIBLE);
            // Badge number is the place in check order, e.g. the second timing checked shows 2.
            holder.indexTv.setText("" + (selected.indexOf(timing) + 1));
            timing.setIsCheck(true);
            holder.checkBox.setChecked(timing.getIsCheck());
        } else {
            holder.indexTv.setVisibility(View.GONE);
            timing.setIsCheck(false);
            holder.checkBox.setChecked(timing.getIsCheck());
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView gives the holder and its current position.
        TimeListViewHolder holder = (TimeListViewHolder) v.getTag();
        CheckBox checkBox = (CheckBox) v;
        // The checkbox has already toggled when onClick runs, so isChecked is the new state.
        timings.get(holder.position).setIsCheck(checkBox.isChecked());
        updateSelection(checkBox.isChecked(), holder.position);
        // A new check is appended last, so other badges keep their numbers and only this row is
        // updated and animated. An uncheck can shift later badges: unchecking A from A, B, C turns
        // B's 2 into 1 and C's 3 into 2, so the whole list is redrawn.
        if (checkBox.isChecked()) {
            holder.indexTv.setVisibility(View.VISIBLE);
            TimingBean timingBean = timings.get(holder.position);
            holder.indexTv.setText("" + (selected.indexOf(timingBean) + 1));

            // 动画
            ObjectAnimator zoomX = ObjectAnimator.ofFloat(holder.indexTv, "scaleX", 0.5f, 1f);
            ObjectAnimator zoomY = ObjectAnimator.ofFloat(holder.indexTv, "scaleY", 0.5f, 1f);
            // The badge grows from half to full size on both axes at once, over 600 ms, with a
            // bounce.
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(zoomX, zoomY);
            anim.setDuration(600);
            anim.setInterpolator(new BounceInterpolator());
            anim.start();
        } else {
            notifyDataSetChanged();
        }
        // The count is reported for both checks and unchecks, after selected has been updated.
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selected.size());
        }
    }
}
