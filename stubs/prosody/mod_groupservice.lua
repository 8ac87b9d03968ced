-- Stand-in for the maker's IM server plugin (not the maker's code). Answers the app's own IQs from
-- prosody's own data: the MUC rooms of the conference component and their affiliations (the
-- family groups) and the accounts of this host.
--
-- Loaded on the VirtualHost it answers:
--   <GroupService xmlns="com:group:service"> with one of
--     MyGroup_Query Jid               groups of Jid:  <Group GroupJid RoomID GroupName GroupMsg Affiliation/>
--     Group_GetRoster GroupName       members:        <Member Jid Role NickName/>
--     MucMember_Add GroupJid MemberJIDs (comma list)   makes them members
--     MucMember_Delete MemberJID GroupJid doRemoveJid  takes a member out (the last owner leaving
--                                                      dissolves the group) and tells them in a
--                                                      message {doJid, groupJid, tagetJids}
--     MucMember_Update MemberJID GroupJid GroupNick    sets the member's nickname in the group
--     Group_Query Name Type           groups by name: <Group Jid RoomID GroupName Subject Description
--                                                      Number OwnerName/>
--     Group_Register RoomID, Group_invite_agree groupJid   joins a group as member
--     Quit_MyGroup GroupJid, Kick_Member MemberJid GroupJid, Confer_Admin / Remove_Admin
--     Refuse_Group_Msg / Accept_Group_Msg GroupJid     stops / resumes delivery of the group's
--                                                      messages (<error_code>4001/4002</error_code>
--                                                      when the sender is not in the group)
--   <query xmlns="com:userinfo:service"/><UserInfoService><GetUserId username/></UserInfoService>
--     replies <query xmlns="com:userinfo:service"><UserInfoService><GetUserId username userId/>...;
--     the user id is the account name (prosody keeps no other id).
-- Replies carry the request's element; error replies too, so the app's providers still read them.
--
-- Loaded on the MUC component it adds to the room configuration form the fields the app answers
-- (FriendsListActivity.createRoomAndInvite, Openfire's names): muc#roomconfig_roomowners (makes
-- the listed JIDs owners), muc#roomconfig_allowinvites (prosody's "members may invite"),
-- muc#roomconfig_passwordprotectedroom (off drops the room password),
-- muc#roomconfig_enablelogging, x-muc#roomconfig_canchangenick and
-- x-muc#roomconfig_registration (kept with the room; prosody keeps no room logs here and lets
-- occupants change nick and register).

local st = require "util.stanza";
local jid_lib = require "util.jid";
local usermanager = require "core.usermanager";
local filters = require "util.filters";
local json = require "util.json";

local jid_bare, jid_prep, jid_split = jid_lib.bare, jid_lib.prep, jid_lib.split;

if module:get_host_type() == "component" then
	-- On the MUC component: Openfire's room configuration fields.
	module:hook("muc-config-form", function(event)
		local room, form = event.room, event.form;
		local owners = {};
		for jid in room:each_affiliation("owner") do owners[#owners + 1] = jid; end
		table.sort(owners);
		table.insert(form, { name = "muc#roomconfig_roomowners", type = "jid-multi", label = "Room owners",
			value = owners });
		table.insert(form, { name = "muc#roomconfig_allowinvites", type = "boolean",
			label = "Allow members to invite others", value = room:get_allow_member_invites() or false });
		table.insert(form, { name = "muc#roomconfig_passwordprotectedroom", type = "boolean",
			label = "Password required to enter", value = room:get_password() ~= nil });
		table.insert(form, { name = "muc#roomconfig_enablelogging", type = "boolean",
			label = "Log room conversations", value = room._data.enablelogging or false });
		table.insert(form, { name = "x-muc#roomconfig_canchangenick", type = "boolean",
			label = "Allow occupants to change nicknames", value = room._data.canchangenick ~= false });
		table.insert(form, { name = "x-muc#roomconfig_registration", type = "boolean",
			label = "Allow users to register with the room", value = room._data.registration ~= false });
	end, 90);

	module:hook("muc-config-submitted/muc#roomconfig_roomowners", function(event)
		for _, jid in ipairs(event.value or {}) do
			local bare = jid_prep(jid_bare(jid));
			if bare and event.room:get_affiliation(bare) ~= "owner" then
				event.room:set_affiliation(true, bare, "owner");
			end
		end
	end);
	module:hook("muc-config-submitted/muc#roomconfig_allowinvites", function(event)
		if event.room:set_allow_member_invites(event.value) then event.status_codes["104"] = true; end
	end);
	-- Without the protection the room's password goes (prosody keeps the room password alone).
	module:hook("muc-config-submitted/muc#roomconfig_passwordprotectedroom", function(event)
		if not event.value and event.room:get_password() ~= nil then
			event.room:set_password(nil);
			event.status_codes["104"] = true;
		end
	end, -10);
	for _, name in ipairs({ "enablelogging", "canchangenick", "registration" }) do
		local var = (name == "enablelogging" and "muc#roomconfig_" or "x-muc#roomconfig_") .. name;
		module:hook("muc-config-submitted/" .. var, function(event)
			event.room._data[name] = event.value and true or false;
		end);
	end
else
	-- On the VirtualHost: the maker's IQs.
	local muc_host = module:get_option_string("groupservice_muc_host", "conference." .. module.host);
	local xmlns_group = "com:group:service";
	local xmlns_userinfo = "com:userinfo:service";
	local xmlns_stanzas = "urn:ietf:params:xml:ns:xmpp-stanzas";
	local in_group = { owner = true, admin = true, member = true };
	local rank = { owner = 1, admin = 2, member = 3 };

	local function muc()
		local host = prosody.hosts[muc_host];
		return host and host.modules.muc;
	end

	-- A room by its JID or by the name before '@' (the room id).
	local function get_room(name)
		if not name or name == "" then return nil; end
		local node, host = jid_split(name);
		local room_jid = jid_prep(node and (node .. "@" .. host) or (name .. "@" .. muc_host));
		local service = muc();
		local room = room_jid and service and service.get_room_from_jid(room_jid);
		if room and not room._data.destroyed then return room; end -- not a dissolved group's tombstone
	end

	local function affiliation(room, jid)
		return room and jid and room:get_affiliation(jid) or "none";
	end

	local function room_node(room)
		return (jid_split(room.jid));
	end

	-- Result: the GroupService element with the request's element, filled by fill(element).
	local function reply_with(stanza, request, fill)
		local reply = st.reply(stanza):tag("GroupService", { xmlns = xmlns_group })
			:tag(request.name, request.attr);
		if fill then fill(reply); end
		return reply;
	end

	local function error_with(stanza, condition, text)
		local reply = st.reply(stanza);
		reply.attr.type = "error";
		reply:add_child(st.clone(stanza.tags[1]));
		reply:tag("error", { type = condition == "forbidden" and "auth" or "cancel" })
			:tag(condition, { xmlns = xmlns_stanzas }):up();
		if text then reply:text_tag("text", text, { xmlns = xmlns_stanzas }); end
		return reply;
	end

	local function each_group_room()
		local rooms = {};
		local service = muc();
		if service then
			for room in service.each_room() do
				if not room._data.destroyed then rooms[#rooms + 1] = room; end
			end
		end
		table.sort(rooms, function(a, b) return a.jid < b.jid; end);
		return ipairs(rooms);
	end

	local function members_of(room)
		local members = {};
		for jid, aff in room:each_affiliation() do
			if in_group[aff] then members[#members + 1] = { jid = jid, affiliation = aff }; end
		end
		table.sort(members, function(a, b)
			if rank[a.affiliation] ~= rank[b.affiliation] then return rank[a.affiliation] < rank[b.affiliation]; end
			return a.jid < b.jid;
		end);
		return members;
	end

	local function group_nick(room, jid)
		local data = room._affiliation_data[jid];
		return data and data.group_nick;
	end

	local function accepts_messages(room, jid)
		local data = room._affiliation_data[jid];
		return not (data and data.group_msg == "0");
	end

	-- Takes member out of room; the last owner leaving dissolves the group.
	local function remove_member(room, member)
		if affiliation(room, member) == "owner" then
			local others = false;
			for jid in room:each_affiliation("owner") do
				if jid ~= member then others = true; break; end
			end
			if not others then
				room:destroy(nil, "The group was dissolved");
				return true;
			end
		end
		return room:set_affiliation(true, member, "none");
	end

	local function join_as_member(room, user)
		local current = affiliation(room, user);
		if current == "outcast" then return nil, "forbidden"; end
		if not in_group[current] then room:set_affiliation(true, user, "member"); end
		return true;
	end

	local handlers = {};

	handlers.MyGroup_Query = function(stanza, request, user)
		local jid = jid_prep(jid_bare(request.attr.Jid or "")) or user;
		return reply_with(stanza, request, function(reply)
			for _, room in each_group_room() do
				local aff = affiliation(room, jid);
				if in_group[aff] then
					reply:tag("Group", { GroupJid = room.jid, RoomID = room_node(room),
						GroupName = room:get_name() or room_node(room),
						GroupMsg = accepts_messages(room, jid) and "1" or "0", Affiliation = aff }):up();
				end
			end
		end);
	end

	handlers.Group_GetRoster = function(stanza, request)
		local room = get_room(request.attr.GroupName);
		if not room then return error_with(stanza, "item-not-found", "No such group"); end
		return reply_with(stanza, request, function(reply)
			for _, member in ipairs(members_of(room)) do
				reply:tag("Member", { Jid = member.jid, Role = member.affiliation,
					NickName = group_nick(room, member.jid) or "" }):up();
			end
		end);
	end

	handlers.Group_Query = function(stanza, request)
		local text = (request.attr.Name or ""):lower();
		return reply_with(stanza, request, function(reply)
			for _, room in each_group_room() do
				local name = room:get_name() or room_node(room);
				if text == "" or room_node(room):lower():find(text, 1, true) or name:lower():find(text, 1, true) then
					local members = members_of(room);
					local owner = members[1] and members[1].affiliation == "owner" and jid_split(members[1].jid);
					reply:tag("Group", { Jid = room.jid, RoomID = room_node(room), GroupName = name,
						Subject = select(2, room:get_subject()) or "", Description = room:get_description() or "",
						Number = tostring(#members), OwnerName = owner or "" }):up();
				end
			end
		end);
	end

	handlers.MucMember_Add = function(stanza, request, user)
		local room = get_room(request.attr.GroupJid);
		if not room then return error_with(stanza, "item-not-found", "No such group"); end
		if not in_group[affiliation(room, user)] then return error_with(stanza, "forbidden", "Not in the group"); end
		for jid in (request.attr.MemberJIDs or ""):gmatch("[^,]+") do
			local member = jid_prep(jid_bare(jid:match("^%s*(.-)%s*$")));
			if member then join_as_member(room, member); end
		end
		return reply_with(stanza, request);
	end

	local function delete_member(stanza, request, user, member)
		local room = get_room(request.attr.GroupJid);
		if not room then return error_with(stanza, "item-not-found", "No such group"); end
		member = jid_prep(jid_bare(member or ""));
		if not member or not in_group[affiliation(room, member)] then
			return error_with(stanza, "item-not-found", "Not a member of the group");
		end
		local mine = affiliation(room, user);
		if member ~= user and mine ~= "owner" and not (mine == "admin" and affiliation(room, member) == "member") then
			return error_with(stanza, "forbidden", "Only the group's owner or admins remove members");
		end
		local ok = remove_member(room, member);
		if not ok then return error_with(stanza, "forbidden", "The member could not be removed"); end
		if member ~= user then -- the removed member is told in the body GroupChatActivity reads
			module:send(st.message({ from = room.jid, to = member }):body(json.encode({ doJid = user,
				groupJid = room.jid, tagetJids = member })));
		end
		return reply_with(stanza, request);
	end

	handlers.MucMember_Delete = function(stanza, request, user)
		return delete_member(stanza, request, user, request.attr.MemberJID);
	end

	handlers.Kick_Member = function(stanza, request, user)
		return delete_member(stanza, request, user, request.attr.MemberJid);
	end

	handlers.Quit_MyGroup = function(stanza, request, user)
		return delete_member(stanza, request, user, user);
	end

	handlers.MucMember_Update = function(stanza, request, user)
		local room = get_room(request.attr.GroupJid);
		if not room then return error_with(stanza, "item-not-found", "No such group"); end
		local member = jid_prep(jid_bare(request.attr.MemberJID or ""));
		if not member then return error_with(stanza, "item-not-found", "No such member"); end
		local mine = affiliation(room, user);
		if member ~= user and mine ~= "owner" and mine ~= "admin" then
			return error_with(stanza, "forbidden", "Only the group's owner or admins rename others");
		end
		local nick = request.attr.GroupNick;
		room:set_affiliation_data(member, "group_nick", nick ~= "" and nick or nil);
		return reply_with(stanza, request);
	end

	local function set_admin(stanza, request, user, make_admin)
		local room = get_room(request.attr.GroupJid);
		if not room then return error_with(stanza, "item-not-found", "No such group"); end
		if affiliation(room, user) ~= "owner" then
			return error_with(stanza, "forbidden", "Only the group's owner names admins");
		end
		local member = jid_prep(jid_bare(request.attr.MemberJid or ""));
		local current = affiliation(room, member);
		if not member or (current ~= "member" and current ~= "admin") then
			return error_with(stanza, "item-not-found", "Not a member of the group");
		end
		room:set_affiliation(true, member, make_admin and "admin" or "member");
		return reply_with(stanza, request);
	end

	handlers.Confer_Admin = function(stanza, request, user) return set_admin(stanza, request, user, true); end
	handlers.Remove_Admin = function(stanza, request, user) return set_admin(stanza, request, user, false); end

	local function join(stanza, request, user, name)
		local room = get_room(name);
		if not room then return error_with(stanza, "item-not-found", "No such group"); end
		local ok, condition = join_as_member(room, user);
		if not ok then return error_with(stanza, condition, "Banned from the group"); end
		return reply_with(stanza, request);
	end

	handlers.Group_Register = function(stanza, request, user) return join(stanza, request, user, request.attr.RoomID); end
	handlers.Group_invite_agree = function(stanza, request, user) return join(stanza, request, user, request.attr.groupJid); end

	local function set_group_messages(stanza, request, user, accept, code)
		local room = get_room(request.attr.GroupJid);
		return reply_with(stanza, request, function(reply)
			if room and in_group[affiliation(room, user)] then
				room:set_affiliation_data(user, "group_msg", (not accept) and "0" or nil);
			else
				reply:text_tag("error_code", code, { GroupJid = request.attr.GroupJid or "" });
			end
		end);
	end

	handlers.Refuse_Group_Msg = function(stanza, request, user) return set_group_messages(stanza, request, user, false, "4001"); end
	handlers.Accept_Group_Msg = function(stanza, request, user) return set_group_messages(stanza, request, user, true, "4002"); end

	local function group_service(event)
		local origin, stanza = event.origin, event.stanza;
		if stanza.attr.type ~= "get" and stanza.attr.type ~= "set" then return; end
		local request = stanza.tags[1].tags[1];
		local handler = request and handlers[request.name];
		if not handler then
			origin.send(error_with(stanza, "feature-not-implemented"));
			return true;
		end
		origin.send(handler(stanza, request, jid_bare(stanza.attr.from)));
		return true;
	end

	module:hook("iq/self/" .. xmlns_group .. ":GroupService", group_service);
	module:hook("iq/host/" .. xmlns_group .. ":GroupService", group_service);

	local function user_info_service(event)
		local origin, stanza = event.origin, event.stanza;
		if stanza.attr.type ~= "get" and stanza.attr.type ~= "set" then return; end
		local request;
		for _, service in ipairs(stanza.tags[1].tags) do
			if service.name == "UserInfoService" then
				for _, tag in ipairs(service.tags) do
					if tag.name == "GetUserId" then request = tag; end
				end
			end
		end
		local username = request and request.attr.username;
		local known = username and usermanager.user_exists(username, module.host);
		local reply = st.reply(stanza):tag("query", { xmlns = xmlns_userinfo }):tag("UserInfoService");
		if request then reply:tag("GetUserId", { username = username, userId = known and username or nil }); end
		if not known then
			reply.attr.type = "error";
			reply:reset():tag("error", { type = "cancel" })
				:tag(request and "item-not-found" or "feature-not-implemented", { xmlns = xmlns_stanzas }):up();
		end
		origin.send(reply);
		return true;
	end

	-- GetUserIdIQ writes its request beside an empty <query/>, and prosody turns away IQs with more
	-- than one child before any module sees them; so the request is moved into the query first.
	local function user_info_into_query(stanza)
		if stanza.name ~= "iq" or #stanza.tags < 2 then return stanza; end
		local query = stanza.tags[1];
		if query.name ~= "query" or query.attr.xmlns ~= xmlns_userinfo then return stanza; end
		local rest = {};
		stanza:maptags(function(tag)
			if tag == query then return tag; end
			rest[#rest + 1] = tag;
			return nil;
		end);
		for _, tag in ipairs(rest) do query:add_direct_child(tag); end
		return stanza;
	end

	module:hook("resource-bind", function(event)
		filters.add_filter(event.session, "stanzas/in", user_info_into_query);
	end);

	module:hook("iq/self/" .. xmlns_userinfo .. ":query", user_info_service);
	module:hook("iq/host/" .. xmlns_userinfo .. ":query", user_info_service);

	-- A member who refused the group's messages (Refuse_Group_Msg) gets none of them. Nor does an
	-- occupant get prosody's bodiless notice of another member's affiliation change: the app reads
	-- every "normal" message from its group as its own removal (GroupChatActivity).
	module:hook("message/full", function(event)
		local stanza = event.stanza;
		local node, host, resource = jid_split(stanza.attr.from);
		if host ~= muc_host or not node then return; end
		local x = stanza:get_child("x", "http://jabber.org/protocol/muc#user");
		if (stanza.attr.type or "normal") == "normal" and not resource and not stanza:get_child("body")
			and x and x:get_child("item") then return true; end
		if stanza.attr.type ~= "groupchat" then return; end
		local service = muc();
		local room = service and service.get_room_from_jid(node .. "@" .. host);
		if room and not accepts_messages(room, jid_bare(stanza.attr.to)) then return true; end
	end, 10);
end
