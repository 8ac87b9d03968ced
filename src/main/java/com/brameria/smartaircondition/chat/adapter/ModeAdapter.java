/*
 * Feeds a list view with timing entries (TimingBeen) held in datalist. Each row's schedule text is
 * built from time1, time2, mode and code. A multi-selection is kept in indexArray, in the order
 * rows were checked. Checkbox clicks and isCheckAll update indexArray, rebind rows and report the
 * selected count to the OnItemNumChangeListener. The delete methods remove entries through
 * AppDataBaseHelper, using the writable database opened in the constructor, and then drop them
 * from both lists. getCount tolerates a null datalist, but every other lookup indexes it directly,
 * so setDatalist must come before rows are bound or clicked.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.annotation.SuppressLint;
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

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.bean.TimingBeen;
import com.brameria.smartaircondition.framework.db.AppDataBaseHelper;
import com.brameria.smartaircondition.util.StringUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class ModeAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Held by reference, so the deletions below also remove entries from the list the caller
     * passed in.
     */
    private List<TimingBeen> datalist;
    private Context mcontext;
    /**
     * Compared with "1" in getView; that value hides the mode line on every row.
     */
    private String type;

    /**
     * The order number shown on a row is the item's index here plus one; contains, indexOf and
     * remove rely on TimingBeen's equals.
     */
    private ArrayList<TimingBeen> indexArray;// 存放选中的item，按选中顺序排列
    private OnItemNumChangeListener listener;

    protected AppDataBaseHelper appDataBaseHelper;
    protected SQLiteDatabase db;

    public ModeAdapter(Context context) {
        mcontext = context;
        indexArray = new ArrayList<TimingBeen>();

        appDataBaseHelper = AppDataBaseHelper.getInstance(context);
        // This one writable handle is passed to every deleteChatDeviceTiming call below.
        db = appDataBaseHelper.getWritableDatabase();

    }

    public List<TimingBeen> getDatalist() {
        return datalist;
    }


    public void setDatalist(List<TimingBeen> datalist) {
        this.datalist = datalist;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // Reports zero until setDatalist supplies a list.
        int count = 0;
        if (datalist != null) {
            count = datalist.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and cached in its tag. Recycled rows
        // reuse them, so every visibility change below must be reset on each bind.
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.modelxml_item, parent, false);

            holder.modelxml_item_time_tv = (TextView) convertView.findViewById(R.id.modelxml_item_time_tv);
            holder.modelxml_item_mode_tv = (TextView) convertView.findViewById(R.id.modelxml_item_mode_tv);
            holder.modelxml_item_sustain_tv = (TextView) convertView.findViewById(R.id.modelxml_item_sustain_tv);

            holder.modelxml_item_checkbox = (CheckBox) convertView.findViewById(R.id.modelxml_item_checkbox);

            holder.modelxml_item_linear = (LinearLayout) convertView.findViewById(R.id.modelxml_item_linear);
            holder.modelxml_item_update = (TextView) convertView.findViewById(R.id.modelxml_item_update);
            holder.modelxml_item_delete = (TextView) convertView.findViewById(R.id.modelxml_item_delete);

            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);

            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        //类型为1时隐藏模式信息
        if ("1".equals(type)) {
            holder.modelxml_item_mode_tv.setVisibility(View.GONE);
        } else {
            holder.modelxml_item_mode_tv.setVisibility(View.VISIBLE);
        }

        TimingBeen bb = datalist.get(position);
        final String time = bb.getTime1();
        // Hidden by default and shown only in the duration branch, so a recycled row never keeps a
        // stale closing time.
        holder.modelxml_item_sustain_tv.setVisibility(View.GONE);

        // "CERT" shows time1 as is, "DELAY" prefixes it with 延迟, and "IMME" shows 立即; each then
        // gets its action appended by setNextShow. Any other time2 is treated as a closing time or
        // a duration.
        if ("CERT".equals(bb.getTime2())) {
            holder.modelxml_item_time_tv.setText(bb.getTime1());
            setNextShow(holder,bb);
        } else if ("DELAY".equals(bb.getTime2())) {
            holder.modelxml_item_time_tv.setText("延迟" + bb.getTime1());
            setNextShow(holder,bb);
        } else if ("IMME".equals(bb.getTime2())) {
            holder.modelxml_item_time_tv.setText("立即");
            setNextShow(holder,bb);
        } else {
            holder.modelxml_item_sustain_tv.setVisibility(View.VISIBLE);
            setSpanExecu("打开" + time, holder.modelxml_item_time_tv);

            String mode = bb.getMode() + " " + bb.getTemperature() + " " + bb.getWind_speed() + " " + bb.getWind_direction();
            holder.modelxml_item_mode_tv.setText(mode);

            final String duration = bb.getTime2();
            // A value containing a colon is already a clock time and is shown directly after 关闭.
            if (duration.contains(":")) {
                setSpanExecu("关闭" + bb.getTime2(), holder.modelxml_item_sustain_tv);
            } else {
                // Otherwise the duration is added to the part of time1 after the colon, and any
                // excess over 59 carries into the first part. Example: time1 "08:50" with duration
                // "25" gives 50+25=75, which carries to 9 and 15. duration must parse as an
                // integer and time1 must hold two colon-separated numbers, or parsing throws.
                String hoursandmin = bb.getTime1();
                int hourss = 0;
                int seconds = 0;
                // A null or empty time1 leaves both parts at zero.
                if (hoursandmin != null && !"".equals(hoursandmin)) {
                    String[] ss = hoursandmin.split(":");

                    hourss = Integer.parseInt(ss[0]);
                    seconds = Integer.parseInt(ss[1]) + Integer.parseInt(duration);
                    if (seconds > 59) {
                        hourss += seconds / 60;
                        seconds = seconds % 60;
                    }
                }
                String time2 = StringUtil.addZreoIfLessThanTen(hourss) + ":" + StringUtil.addZreoIfLessThanTen(seconds);
                setSpanExecu("关闭" + time2, holder.modelxml_item_sustain_tv);
            }
        }
        // Stored so onClick can map the clicked checkbox back to its datalist row; the holder
        // travels as the checkbox's tag.
        holder.position = position;
        holder.modelxml_item_checkbox.setTag(holder);
        holder.modelxml_item_checkbox.setOnClickListener(this);

        // indexArray decides the check state: ischeck and the checkbox are overwritten from it on
        // every bind, so a recycled row cannot keep another row's check.
        if (indexArray.contains(bb)) {
            holder.tv_index.setVisibility(View.VISIBLE);
            holder.tv_index.setText(indexArray.indexOf(bb) + 1 + "");
            bb.setIscheck(true);
            holder.modelxml_item_checkbox.setChecked(bb.getIscheck());
        } else {
            holder.tv_index.setVisibility(View.GONE);
            bb.setIscheck(false);
            holder.modelxml_item_checkbox.setChecked(bb.getIscheck());
        }
        return convertView;
    }

    /**
     * Appends the action word to the time text getView has already set. For "KGHW" entries, a code
     * starting with "0" appends 关闭 and hides the mode line, and any other code appends 打开 and
     * fills the mode line. For other entries, code "2" appends ",打开" and anything else appends
     * ",关闭"; both hide the mode line. getCode() must be non-null for "KGHW" entries.
     */
    private void setNextShow(ViewHodler holder,TimingBeen bb){
        if("KGHW".equals(bb.getBigtype())){
            if(bb.getCode().startsWith("0")){
                holder.modelxml_item_time_tv.append("关闭");
                holder.modelxml_item_mode_tv.setVisibility(View.GONE);
            }else{
                holder.modelxml_item_time_tv.append("打开");
            }

            String mode = bb.getMode() + " " + bb.getTemperature() + " " + bb.getWind_speed() + " " + bb.getWind_direction();
            holder.modelxml_item_mode_tv.setText(mode);

        }else if("2".equals(bb.getCode())){
            holder.modelxml_item_time_tv.append(",打开");
            holder.modelxml_item_mode_tv.setVisibility(View.GONE);
        }else{
            holder.modelxml_item_time_tv.append(",关闭");
            holder.modelxml_item_mode_tv.setVisibility(View.GONE);
        }
        // Re-sets the combined text through setSpanExecu, which here sets it unchanged.
        setSpanExecu(holder.modelxml_item_time_tv.getText().toString(),holder.modelxml_item_time_tv,0);
    }

    /**
     * Both overloads set the text as given, with no styling applied.
     */
    public void setSpanExecu(String text, TextView tv) {
        tv.setText(text);
    }
    public void setSpanExecu(String text, TextView tv,int startIndex) {
        tv.setText(text);
    }

    public void setOnItemNumChangeListener(OnItemNumChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already toggled when this listener runs, so isChecked() is the new
        // state.
        ViewHodler holder = (ViewHodler) v.getTag();
        CheckBox cb = (CheckBox) v;
        datalist.get(holder.position).setIscheck(cb.isChecked());

        changeIndex(cb.isChecked(), holder.position);

        // Checking appends to the end of indexArray, so no other number shifts and only this row
        // is updated. Unchecking can lower the numbers of later selections, so all rows are
        // rebound instead.
        if (cb.isChecked()) {
            holder.tv_index.setVisibility(View.VISIBLE);
            TimingBeen timingBeen = datalist.get(holder.position);
            holder.tv_index.setText(indexArray.indexOf(timingBeen) + 1 + "");
            startAnimation(holder.tv_index, holder.modelxml_item_checkbox);
        } else {
            notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onNumChanged(getSelectNum());
        }
    }

    /**
     * With true, unselected rows are appended in list order after those already selected, which
     * keep their numbers. Example: if row 3 was selected first, it stays 1 and rows 0, 1, 2 and 4
     * become 2 to 5. With false, every row leaves indexArray.
     */
    public void isCheckAll(boolean isCheck) {
        for (int i = 0; i < datalist.size(); i++) {
            TimingBeen timingBeen = datalist.get(i);
            timingBeen.setIscheck(isCheck);
            changeIndex(isCheck, i);
        }
        this.notifyDataSetChanged();
        if (listener != null) {
            listener.onNumChanged(getSelectNum());
        }
    }

    public int getSelectNum() {
        return indexArray.size();
    }

    /**
     * The entry leaves memory only when the database delete returns true; position must index
     * datalist at call time.
     */
    public void deletItem(String t_id, int position) {
        Boolean deletecussee = appDataBaseHelper.deleteChatDeviceTiming(db, t_id);
        if (deletecussee) {
            TimingBeen timingBeen = datalist.get(position);
            indexArray.remove(timingBeen);
            this.getDatalist().remove(timingBeen);
            this.notifyDataSetChanged();
            if (listener != null) {
                listener.onNumChanged(getSelectNum());
            }
        }
    }

    /**
     * Deletes every selected entry from the database and from datalist whatever each delete
     * returns, then clears the selection.
     */
    public void deletItem() {
        int len = indexArray.size();
        for (int i = 0; i < len; i++) {
            TimingBeen index = indexArray.get(i);
            appDataBaseHelper.deleteChatDeviceTiming(db, index.getT_id());
            datalist.remove(index);
        }
        indexArray.clear();
        this.notifyDataSetChanged();
        if (listener != null) {
            listener.onNumChanged(getSelectNum());
        }

    }

    /**
     * The contains check stops an item being added twice, so repeated check events or
     * isCheckAll(true) cannot duplicate numbers.
     */
    private void changeIndex(boolean b, Integer position) {
        TimingBeen timingBeen = datalist.get(position);
        if (b) {
            if (!indexArray.contains(timingBeen)) {
                indexArray.add(timingBeen);
            }
        } else {
            indexArray.remove(timingBeen);
        }
    }

    /**
     * Returns the live list, so a caller's changes alter the numbering shown.
     */
    public ArrayList<TimingBeen> getIndexArray() {
        return indexArray;
    }

    public void clearIndexArray() {
        indexArray.clear();
        this.notifyDataSetChanged();
        if (listener != null) {
            listener.onNumChanged(getSelectNum());
        }
    }

    /**
     * Scales the order number from half size to full over 600 ms, with a bouncing finish.
     */
    private void startAnimation(final View view, View checkBox) {
        AnimatorSet set = new AnimatorSet();
        //通过属性名动态设置值
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);

        set.playTogether(objectAnimatorX, objectAnimatorY);
        set.setDuration(600);
        BounceInterpolator interpolator = new BounceInterpolator();
        set.setInterpolator(interpolator);
        set.start();
    }


    class ViewHodler {
        TextView modelxml_item_time_tv;
        TextView modelxml_item_mode_tv;
        TextView modelxml_item_sustain_tv;
        LinearLayout modelxml_item_linear;
        CheckBox modelxml_item_checkbox;
        TextView modelxml_item_update;
        TextView modelxml_item_delete;
        TextView tv_index;
        int position;
    }

    /**
     * Receives the number of selected items after every selection change or deletion.
     */
    public interface OnItemNumChangeListener {
        public void onNumChanged(int num);
    }
}
