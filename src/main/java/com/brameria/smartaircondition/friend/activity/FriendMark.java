/*
 * Screen for editing the note name and description of one friend. It reads the friend, the
 * description and the nickname from the launching intent, fills in both fields, and shows how many
 * of 200 characters remain as the description changes. On save, a blank note name is refused with
 * a toast. Otherwise the note is stored as the friend's nickname in the chat database, both texts
 * are returned to the caller with result code 1, and the screen closes. Back closes the screen
 * without setting a result.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

import cn.eldario.common.util.TextUtil;

public class FriendMark extends BaseActivity implements TextWatcher {
	private SQLiteDatabase database4;
	LinearLayout descLayout;
	private FriendInfo friendInfo;
	private EditText descEdit;
	private EditText remarkEdit;
	private TextView countText;
	private ChatDatabaseHelper friendDb;
	private String remark;
	private String desc;
	private String nickname;
	/**
	 * The caller receives 1 together with the note and description; 1 is RESULT_FIRST_USER in
	 * Android's numbering.
	 */
	private int resultCode = 1;
	private View completeView;

	@Override
       public final void initView() {
            setContentView(R.layout.layout_friend_mark);
       }
       
       @Override
       public final void initData() {
    	   // The launching intent must supply friendInfo and nickname, because initEvents calls
    	   // replace on the nickname and saving reads the friend's id.
    	   friendInfo = getIntent().getParcelableExtra("friendInfo");
    	   friendDb = ChatDatabaseHelper.getInstance(FriendMark.this);
    	   database4 = ChatDatabaseHelper.getInstance(FriendMark.this).getWritableDatabase();
    	   desc = getIntent().getStringExtra("desc");
    	   nickname = getIntent().getStringExtra("nickname");
       }
       
       @Override
       public final void initListeners() {
    	   setTitle2(getString(R.string._title_note));
    	   findViewById(R.id.tv_common_back).setOnClickListener(this);
    	   descEdit = (EditText) findViewById(R.id.et_desc);
    	    remarkEdit = (EditText) findViewById(R.id.et_remark);
    	    descLayout=(LinearLayout) findViewById(R.id.ll_desc);
    	    countText=(TextView)findViewById(R.id.tv_count);
    	    completeView = findViewById(R.id.tv_common_comp);
       }
       
       @Override
       public final void initEvents() {
    	   completeView.setVisibility(View.VISIBLE);
    	   completeView.setOnClickListener(this);
    	   // The "ckrhu_" prefix is removed before display, so "ckrhu_amy" shows as "amy"; replace
    	   // strips every occurrence, not only a leading one.
    	   remarkEdit.setText(nickname.replace("ckrhu_", ""));
    	   descEdit.setText(desc);
    	   // The watcher is added after the description is filled in, so the counter does not
    	   // change until the user's first edit.
    	   descEdit.addTextChangedListener(FriendMark.this);
    	    descEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

    			@Override
    			public void onFocusChange(View v, boolean hasFocus) {
    				if (hasFocus) {
    					descLayout.setBackgroundResource(R.drawable.bg_input_focused);
    				} else {
    					descLayout.setBackgroundResource(R.drawable.bg_input);
    				}
    			}
    		});
       }

	@Override
       public void onClickEvent(View v) {
           switch (v.getId()) {
           case R.id.tv_common_comp:
        	   remark = remarkEdit.getText().toString();
        	   desc = descEdit.getText().toString();
        	   if(TextUtil.isBlank(remark)){
        		   Toast.makeText(getApplicationContext(), R.string._n_content_not_null,Toast.LENGTH_SHORT ).show();
        	   }else{
        		   FriendInfo friendInfo2 = new FriendInfo();
        		   // Only the type, nickname and friend id are set on the record saved for the
        		   // signed-in user; the description is not written here and goes back only in the
        		   // result intent.
        		   friendInfo2.type=4353;
        		   friendInfo2.nickname = remark;//将昵称保存
        		   friendInfo2.friendId=friendInfo.getFriendId();
        		   ChatDatabaseHelper.saveFriendInfo(database4, friendInfo2, application.getUserName());
        		   Intent intent = new Intent();
        		   intent.putExtra("remark",remark);
        		   intent.putExtra("desc",desc);
        		   setResult(resultCode, intent);
        		   FriendMark.this.finish();
        	   }
        	   break;
			case R.id.tv_common_back:
				FriendMark.this.finish();
				break;
           default:
               break;
           }
       }
       
       @Override
       public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
       		int arg3) {
       	
       }
       
       @Override
       public void onTextChanged(CharSequence s, int start, int before,
       		int count) {
       	// Shows the characters remaining out of 200; for example, 150 characters typed shows 50.
       	countText.setText((200-s.length())+"");
       }
       
       @Override
       public void afterTextChanged(Editable s) {
       	
       }
}
