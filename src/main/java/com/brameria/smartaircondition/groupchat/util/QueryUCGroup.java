/*
 * Builds a custom IQ request whose payload is a GroupService wrapper in the "com:group:service"
 * namespace holding one self-closing child element, and parses the server's reply with the nested
 * Provider. The static type chooses both the child element that is sent and the attributes the
 * Provider reads, so a reply is read according to whichever constructor ran last. The Provider
 * fills the static GroupCache collections from the reply. For the accept and refuse group message
 * types, it then starts a thread that shows a toast or sends a broadcast.
 */
package com.brameria.smartaircondition.groupchat.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import cn.eldario.xmpp.util.GroupCache;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 查询群信息
 */
public class QueryUCGroup extends IQ {
	public static final String NAMESPACE = "com:group:service";
	public static final String ELEMENT_NAME = "GroupService";
	/**
	 * Static, so every instance and the Provider share it. Its starting value 0 matches no case,
	 * so the request is only an empty wrapper.
	 */
	public static int type = 0;
	public static String value1 = null;
	public static String value2 = null;

	/**
	 * Leaves type, value1 and value2 as the previous constructor set them.
	 */
	public QueryUCGroup() {
	}

	/**
	 * Writes the shared statics, and value2 keeps whatever an earlier three-argument call stored.
	 */
	public QueryUCGroup(int type, String values) {
		this.type = type;
		this.value1 = values;
	}

	public QueryUCGroup(int type, String value1, String value2) {
		this.type = type;
		this.value1 = value1;
		this.value2 = value2;
	}

	/**
	 * @说明：拼接固定样式的XML
	 */
	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		// The wrapper carries the namespace as its only attribute and is closed by appendTagEnd
		// below. A type matching no case gives a wrapper with no child.
		XmlBuilderForUC.appendTagStart(buf, ELEMENT_NAME, "xmlns ", NAMESPACE);
		switch (type) {
		case Util.QUERY_GOURP:
			XmlBuilderForUC.appendTagCenter(buf, "MyGroup_Query", "Jid", value1);// JID
			break;
		case Util.QUERY_PEOPLE:
			// value1 must be non-null here because split is called on it. Only the text before the
			// first '@' is sent, and a value with no '@' is sent whole.
			String groupjid = value1.split("@")[0];
			XmlBuilderForUC.appendTagCenter(buf, "Group_GetRoster", "GroupName",
					groupjid);
			break;
		// QUERY_UC, QUERY_KILL_UC, QUERY_CONFER_ADMIN_UC and QUERY_REMOVE_ADMIN_UC send both
		// values as two attributes. The other cases send only value1.
		case Util.QUERY_UC:
			XmlBuilderForUC.appendTwoTag(buf, "Group_Query", "Name", "Type",
					value1, value2);
			break;
		case Util.QUERY_JION_UC:
			XmlBuilderForUC.appendTagCenter(buf, "Group_Register", "RoomID",
					value1);// 群ID
			break;
		case Util.QUERY_QUIT_UC:
			XmlBuilderForUC.appendTagCenter(buf, "Quit_MyGroup", "GroupJid",
					value1);// 群JID
			break;
		case Util.QUERY_KILL_UC:
			XmlBuilderForUC.appendTwoTag(buf, "Kick_Member", "MemberJid",
					"GroupJid", value1, value2);
			break;
		case Util.QUERY_CONFER_ADMIN_UC:
			XmlBuilderForUC.appendTwoTag(buf, "Confer_Admin", "MemberJid",
					"GroupJid", value1, value2);
			break;
		case Util.QUERY_REMOVE_ADMIN_UC:
			XmlBuilderForUC.appendTwoTag(buf, "Remove_Admin", "MemberJid",
					"GroupJid", value1, value2);
			break;
		case Util.INVITE_AGREE_INTO_UC:
			XmlBuilderForUC.appendTagCenter(buf, "Group_invite_agree",
					"groupJid", value1);// 群JID
			break;
		case Util.NOT_ALLOW_ACCEPT_MSG:
			XmlBuilderForUC.appendTagCenter(buf, "Refuse_Group_Msg", "GroupJid",
					value1);
			break;
		case Util.ALLOW_ACCEPT_MSG:
			XmlBuilderForUC.appendTagCenter(buf, "Accept_Group_Msg", "GroupJid",
					value1);
			break;
		default:
			break;
		}

		XmlBuilderForUC.appendTagEnd(buf, ELEMENT_NAME);
		return buf.toString();
	}


	public static class Provider implements IQProvider {

		/**
		 * 解析群组相关的返回信息
		 * 
		 */
		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			boolean done = false;
			String errors = null;
			// The depth is recorded on entry, so the loop below stops at the end tag of the
			// element it started in, not at a nested end tag.
			int depth = parser.getDepth();
			while (!done) {
				int eventType = parser.next();

				// Parsing stops at the end tag that matches the element the parser started on.
				if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
					done = true;
				}
				if (eventType == XmlPullParser.START_TAG) {
					// Both are reset for each start tag, so values never carry over from one
					// element to the next.
					String GroupJid = null;
					String JID = null;
					int i = 0;
					for (; i < parser.getAttributeCount(); i++) {
						switch (type) {
						case Util.QUERY_GOURP:// 查询用户所属群组
							if ("GroupName".equals(parser.getAttributeName(i))) {
								String RoomName = parser.getAttributeValue(i);
								// Only the first name seen for a key is kept. GroupMsg below
								// overwrites instead. The key is the GroupJid read earlier on this
								// same element, so it is still null if the GroupJid attribute
								// comes after GroupName or GroupMsg.
								if(!GroupCache.groupNames
										.containsKey(GroupJid)){
									GroupCache.groupNames.put(GroupJid,
										RoomName);
								}
							}
							if ("GroupJid".equals(parser.getAttributeName(i))) {// JID
								GroupJid = parser.getAttributeValue(i);
								GroupCache.groupJids
										.add(GroupJid);
							}	
							if ("GroupMsg".equals(parser.getAttributeName(i))) {
								String GroupMsg = parser.getAttributeValue(i);
								GroupCache.groupMessages.put(GroupJid, GroupMsg);
							}
							break;
						case Util.QUERY_PEOPLE:// 查询群成员
							
							if ("Jid".equals(parser.getAttributeName(i))) {// 具体的JID
								JID = parser.getAttributeValue(i);
							}
							
							if ("Role".equals(parser.getAttributeName(i))) {// 角色
								String Role = parser.getAttributeValue(i);
								
							}
							if ("NickName".equals(parser.getAttributeName(i))) {// 昵称
								// The value added is the JID read earlier on this element, not the
								// NickName attribute's value, and it is null if Jid comes after
								// NickName.
								GroupCache.memberNicks
										.add(JID);
							}
							break;
						case Util.QUERY_UC:// 查询群信息
							if ("Jid".equals(parser.getAttributeName(i))) {// JID
								String Jid = parser.getAttributeValue(i);
							}
							if ("Subject".equals(parser.getAttributeName(i))) {// Subject
								String Subject = parser.getAttributeValue(i);
							}
							if ("Description".equals(parser.getAttributeName(i))) {// Description
																					// 群描述
								String Description = parser.getAttributeValue(i);
							}
							if ("CreationDate".equals(parser.getAttributeName(i))) {// CreationDate
																					// 群创建时间
								String CreationDate = parser
										.getAttributeValue(i);
							}
							if ("RoomID".equals(parser.getAttributeName(i))) {// RoomID
																				// 群ID
								String RoomID = parser.getAttributeValue(i);
							}
							if ("Number".equals(parser.getAttributeName(i))) {// Number
																				// 群成员
								String Number = parser.getAttributeValue(i);
							}
							if ("OwnerName".equals(parser.getAttributeName(i))) {// OwnerName
																					// 群主
								String OwnerName = parser.getAttributeValue(i);
							}
							if ("GroupName".equals(parser.getAttributeName(i))) {// GroupName
																					// 群昵称
								String GroupName = parser.getAttributeValue(i);
							}

							break;
						// Replies to join and quit requests are read but nothing is taken from
						// them.
						case Util.QUERY_JION_UC:// 加入群
							break;
						case Util.QUERY_QUIT_UC:// 退群
							break;
						case Util.NOT_ALLOW_ACCEPT_MSG://不接受群消息
							// An error_code element with attributes is read here; one without
							// attributes is read after the loop. nextText moves the parser past its
							// text.
							if("error_code".equals(parser.getName())){
								errors = parser.nextText();
							}
							break;
						case Util.ALLOW_ACCEPT_MSG://接受群消息
							if("error_code".equals(parser.getName())){
								errors = parser.nextText();
							}
							break;
						}
					}
					// The null check keeps any error text already read inside the attribute loop.
					if (errors == null
							&& (type == Util.NOT_ALLOW_ACCEPT_MSG || type == Util.ALLOW_ACCEPT_MSG)
							&& "error_code".equals(parser.getName())) {
						errors = parser.nextText();
					}
				}
			}
			
			// A refuse reply whose error_code text is "4001" shows a failure toast. An accept
			// reply counts as failed only on "4002". Any other text, or no error_code at all,
			// takes the success branch.
			switch (type) {
			case Util.NOT_ALLOW_ACCEPT_MSG://不接受群消息
				if(errors!=null&&errors.equals("4001")){
					ErrorNotAcceptToastThread errortoast = new ErrorNotAcceptToastThread();
					errortoast.start();
				}else{
					NotAcceptSuccessToastThread thread = new NotAcceptSuccessToastThread();
					thread.start();
				}
				break;
			case Util.ALLOW_ACCEPT_MSG://接受群消息
				
				if(errors!=null&&errors.equals("4002")){
					ErrorAcceptToastThread toastThread =  new ErrorAcceptToastThread();
					toastThread.start();
				}else{
					AcceptSuccessToastThread thread = new AcceptSuccessToastThread();
					thread.start();
				}
				break;
			}
			
			// Returns null, so results reach the app only through the static lists in
			// GroupCache, toasts and broadcasts.
			return null;
		}

		
		/**
		 * Toast needs a Looper on the calling thread, so this thread prepares its own. Looper.loop
		 * then blocks, which keeps the thread alive. Util.context must be set before such a reply
		 * is parsed.
		 */
		public class ErrorNotAcceptToastThread extends Thread{
			public void run(){
				super.run();
				Looper.prepare();
				Toast.makeText(Util.context, "设置失败",
						Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}
		public class ErrorAcceptToastThread extends Thread{
			public void run(){
				super.run();
				Looper.prepare();
				Toast.makeText(Util.context, "取消失败",
						Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}
		/**
		 * RoomJid is read from the static value1 when the thread runs, so a newer QueryUCGroup
		 * built in the meantime changes the room reported. Style 2 marks a refuse and style 0
		 * marks an accept.
		 */
		public class NotAcceptSuccessToastThread extends Thread{
			public void run(){
				super.run();
				Intent intent = new Intent();
				intent.setAction("NotAcceptSuccess");
				
				Bundle bundle = new Bundle();
				bundle.putString("RoomJid", value1);
				bundle.putInt("style", 2);
				intent.putExtras(bundle);
				Util.context.sendBroadcast(intent);
			}
		}
		
		public class AcceptSuccessToastThread extends Thread{
			public void run (){
				super.run();
				Intent intent = new Intent();
				intent.setAction("AcceptSuccess");

				Bundle bundle = new Bundle();
				bundle.putString("RoomJid", value1);
				bundle.putInt("style", 0);
				intent.putExtras(bundle);
				Util.context.sendBroadcast(intent);
			}
		}
	}

}
