/*
 * Builds the rows of a scene list for a ListView. Each row shows a group name, a note, a
 * repeat-day summary, an on/off switch and a footer listing its instructions. The footer is always
 * bound in its collapsed state. Rows are grouped under a header wherever the sender changes from
 * the previous row. The switch, repeat and delete views all send clicks to this adapter, which
 * passes the row position on to the registered Model2Listener. The caller must call setModels
 * before the list asks for a row. setModels and setItemOpen do not refresh the list.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.InstBean;
import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.chat.view.SceneWeekSetting;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import java.util.Collections;
import java.util.List;

public final class Model2Adapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing list, owned by the caller. getView sorts each model's cycle and instruction lists in
     * place.
     */
    private List<Model2Been> models;
    /**
     * Compared by equals in getView, so it must not be null. Rows from this sender get the "my
     * scene" header; rows from any other sender get the "recommended" header.
     */
    private String currentSender;
    private Context context;
    private int width = 0;
    private int padding;
    private Model2Listener listener;

    /**
     * Screen width and an 8dp padding are read once here. getView uses the width to measure the
     * collapsed footer.
     */
    public Model2Adapter(Context context, String currentSender) {
        super();
        this.context = context;
        width = ScreenUtil.getScreenWidth(context);
        padding = ScreenUtil.dp2px(context, 8.0F);
        this.currentSender = currentSender;
    }

    /**
     * Only changes the model; the switch image follows it on the next getView.
     */
    public void setItemOpen(int position, boolean b) {
        models.get(position).setOpen(b);
    }

    public void setListener(Model2Listener listener) {
        this.listener = listener;
    }

    /**
     * Removes just the first model whose operGroup equals groupId, so getOperGroup must not return
     * null on the rows it checks first. It refreshes the list whenever models is set, even if
     * nothing matched.
     */
    public void removeGroup(String groupId) {
        if (models != null) {
            Model2Been model2 = null;
            for (int i = 0; i < models.size(); i++) {
                Model2Been been = models.get(i);
                if (been.getOperGroup().equals(groupId)) {
                    model2 = been;
                    break;
                }
            }
            if (model2 != null) {
                models.remove(model2);
            }
            this.notifyDataSetChanged();
        }
    }

    public void setModels(List<Model2Been> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model2ViewHolder holder = null;
        // The holder is created only for a newly inflated view and is then stored in the view's
        // tag, so a recycled view skips the findViewById lookups.
        if (convertView == null) {
            holder = new Model2ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_model2, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.model2xml_item_time_tv);
            holder.modeView = (TextView) convertView.findViewById(R.id.model2xml_item_mode_tv);
            holder.descView = (TextView) convertView.findViewById(R.id.item_tv_desc);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.item_footer);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
            holder.recycleView = (TextView) convertView.findViewById(R.id.tv_recycle);
            holder.switchView = (ImageView) convertView.findViewById(R.id.iv_switch);
            holder.crashView = (TextView) convertView.findViewById(R.id.tv_crash);
            holder.tempView = convertView.findViewById(R.id.temp_view);
            convertView.setTag(holder);
        } else {
            holder = (Model2ViewHolder) convertView.getTag();
        }

        Model2Been model = models.get(position);
        holder.timeView.setText(model.getGroupName());
        holder.modeView.setText(model.getNote());

        // The delete view carries the bare position, while the switch and repeat views below carry
        // the holder. onClick reads each kind of tag back in its own way.
        holder.crashView.setTag(Integer.valueOf(position));
        holder.crashView.setOnClickListener(this);

        // The holder is rewritten on every bind, so a recycled view reports the row it shows now,
        // not the row it was built for.
        holder.position = position;
        holder.recycleView.setTag(holder);
        holder.recycleView.setOnClickListener(this);

        List<Integer> cycles = model.getCycleList();
        if (cycles == null) {
            holder.recycleView.setText("循环设置");
        } else {
            StringBuilder sb = new StringBuilder();
            // Sorts the model's own list. The check of the first element below relies on this,
            // since after sorting it holds the smallest value.
            Collections.sort(cycles);
            int size = cycles.size();
            if (size == 0) {
                sb.append("循环设置");
            } else if (size == 7) {
                sb.append("重复");
            } else if (size < 7) {
                // After sorting, a first value of 7 means every value is at least 7; such a list
                // shows the run-once label. For example, [3, 1] sorts to [1, 3] and is shown as
                // weekNames entries 1 and 3 joined by a comma.
                if (cycles.get(0) == 7) {
                    sb.append("仅执行一次");
                } else {
                    for (int i = 0; i < cycles.size(); i++) {
                        int b = cycles.get(i);
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(SceneWeekSetting.weekNames.get(b));
                    }
                }
            }
            holder.recycleView.setText(sb.toString());
        }

        holder.switchView.setTag(holder);
        holder.switchView.setOnClickListener(this);
        holder.switchView.setSelected(model.isOpen());

        // The width is the screen width minus 10dp. A height spec of 0 is UNSPECIFIED, so the
        // footer is measured at its full content height.
        int w = View.MeasureSpec.makeMeasureSpec(width - ScreenUtil.dp2px(context, 10.0F), View.MeasureSpec.EXACTLY);
        holder.footerLayout.measure(w, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
        // The negative bottom margin equal to the footer's own height, together with GONE, binds
        // each row collapsed, whatever state the view had before.
        lp.bottomMargin = -holder.footerLayout.getMeasuredHeight();
        holder.footerLayout.setVisibility(View.GONE);
        holder.contentView.setText("");
        List<InstBean> insts = model.getInstList();
        if (insts != null) {
            // Sorts the model's instruction list in place, so the lines follow InstBean's own
            // ordering.
            Collections.sort(insts);
            String device_type = null;
            for (int i = 0; i < insts.size(); i++) {
                InstBean instBean = insts.get(i);
                // Once any instruction has a six-character realInst, device_type stays "KT" for it
                // and for every later instruction in the loop. Instructions before it get null.
                if ((instBean.getRealInst() != null) && (instBean.getRealInst().length() == 6)) {
                    device_type = "KT";
                }
                instBean.setDevice_type(device_type);
                TextView tv = holder.contentView;
                if (tv == null) {
                    tv = new TextView(context);
                    tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
                    tv.setTextSize(context.getResources().getDimension(R.dimen.font_small));
                    tv.setPadding(padding, padding, padding, padding);
                }
                if (i > 0) {
                    tv.append("\r\n\r\n");
                }
                String w_devInst = null;
                if (TextUtil.isNotBlank(instBean.getExeTime())) {
                    // The clock form drops the colons and puts one back after two characters, so
                    // "08:30" becomes "0830" and then "08:30". Fewer than two characters left
                    // after stripping would throw.
                    String formatExeTime = instBean.getExeTime().replace(":", "");
                    if ("auto".equals(instBean.getInst())) {
                        w_devInst = formatExeTime.substring(0, 2) + ":" + formatExeTime.substring(2, formatExeTime.length()) + "  执行" + instBean.getType();
                    } else {
                        w_devInst = formatExeTime.substring(0, 2) + ":" + formatExeTime.substring(2, formatExeTime.length()) + "  " + instBean.getInst();
                    }
                } else if (TextUtil.isNotBlank(instBean.getDuration())) {
                    // The setText puts the hint line first and wipes the empty text set above. It
                    // runs only for the first instruction, so the hint appears once.
                    if (i == 0) {
                        tv.setText("提示：以下操作均以发送时间为起始时间依次执行 \r\n\r\n");
                    }
                    if ("auto".equals(instBean.getInst())) {
                        if (i == 0) {
                            // In "auto" mode the type and end time are shown instead of the
                            // instruction itself. The first entry counts its delay from sending,
                            // and later ones are prefixed with the word for "lasting".
                            w_devInst = RequestHelper.formatDuration(instBean.getDuration()) + "后,执行" + instBean.getType() + ",直到" + instBean.getEndTime() + "停止";
                        } else {
                            w_devInst = "持续" + RequestHelper.formatDuration(instBean.getDuration()) + "后,执行"
                                    + instBean.getType() + ",直到" + instBean.getEndTime() + "停止";
                        }
                    } else {
                        if (i == 0) {
                            // A duration of exactly "0" on the first entry reads as immediate
                            // execution rather than a zero delay.
                            if ("0".equals(instBean.getDuration())) {
                                w_devInst = "立即执行," + instBean.getInst();
                            } else {
                                w_devInst = RequestHelper.formatDuration(instBean.getDuration()) + "后," + instBean.getInst();
                            }
                        } else {
                            w_devInst = "持续" + RequestHelper.formatDuration(instBean.getDuration()) + "后," + instBean.getInst();
                        }
                    }
                } else {
                    // With neither an execution time nor a duration, the instruction runs
                    // immediately, with an end time added only when one is present.
                    if ("auto".equals(instBean.getInst())) {
                        if (TextUtil.isNotBlank(instBean.getEndTime())) {
                            w_devInst = "立即执行" + instBean.getType() + ",直到" + instBean.getEndTime() + "停止";
                        } else {
                            w_devInst = "立即执行" + instBean.getType();
                        }
                    } else {
                        if (TextUtil.isNotBlank(instBean.getEndTime())) {
                            w_devInst = "立即执行" + instBean.getInst() + ",直到" + instBean.getEndTime() + "停止";
                        } else {
                            w_devInst = "立即执行," + instBean.getInst();
                        }
                    }
                }
                tv.append(w_devInst);
            }
        }

        String name = model.getSender();
        // The delete view and tempView are hidden only for rows whose sender is "00000" and is not
        // the current sender. All other rows show both.
        if ((!currentSender.equals(name)) && ("00000".equals(name))) {
            holder.crashView.setVisibility(View.GONE);
            holder.tempView.setVisibility(View.GONE);
        } else {
            holder.crashView.setVisibility(View.VISIBLE);
            holder.tempView.setVisibility(View.VISIBLE);
        }

        holder.descView.setVisibility(View.GONE);

        // A header appears on the first row and wherever the sender differs from the previous row.
        // getSender must not be null past row 0, since name.equals is called on it.
        if (position == 0) {
            holder.descView.setVisibility(View.VISIBLE);
            if (currentSender.equals(name)) {
                holder.descView.setText("我的情景");
            } else {
                holder.descView.setText("系统推荐");
            }
        } else {
            String sender = models.get(position - 1).getSender();
            if (!name.equals(sender)) {
                holder.descView.setVisibility(View.VISIBLE);
                if (currentSender.equals(name)) {
                    holder.descView.setText("我的情景");
                } else {
                    holder.descView.setText("系统推荐");
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Each case does nothing while no listener is set. The tags read here are the ones set in
        // getView.
        int rid = v.getId();
        switch (rid) {
        case R.id.iv_switch:
            if (listener != null) {
                Model2ViewHolder holder = (Model2ViewHolder) v.getTag();
                listener.onSwitchClick(holder.switchView, holder.position);
            }
            break;

        case R.id.tv_recycle:
            if (listener != null) {
                Model2ViewHolder holder = (Model2ViewHolder) v.getTag();
                listener.onRecycleClick(holder.position);
            }
            break;
        case R.id.tv_crash:
            if (listener != null) {
                listener.onDeleteClick((Integer) v.getTag());
            }
            break;
        }
    }
}
