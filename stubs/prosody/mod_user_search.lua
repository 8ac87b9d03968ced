-- Stand-in for the maker's IM server (not the maker's code): the user search service that
-- FamilySearchTask asks at search.<domain> (jabber:iq:search with a data form, in the form of
-- Openfire's search service: a "search" text and "Username" switch; results carry "jid" and
-- "Username"). It searches the accounts of user_search_host, prosody's own account store.
-- Loaded as: Component "search.<domain>" "user_search".
local st = require "util.stanza";
local usermanager = require "core.usermanager";
local jid_join = require "util.jid".join;

local user_host = module:get_option_string("user_search_host", module.host:gsub("^search%.", ""));

local xmlns_search = "jabber:iq:search";
local xmlns_data = "jabber:x:data";

module:add_identity("directory", "user", "User Search");
module:add_feature(xmlns_search);

local function form_field(x, var, field_type, label, value)
	x:tag("field", { var = var, type = field_type, label = label });
	if value then x:text_tag("value", value); end
	return x:up();
end

module:hook("iq-get/host/jabber:iq:search:query", function(event)
	local origin, stanza = event.origin, event.stanza;
	local reply = st.reply(stanza):tag("query", { xmlns = xmlns_search })
		:tag("x", { xmlns = xmlns_data, type = "form" })
			:text_tag("title", "User Search")
			:text_tag("instructions", "Enter part of a user name");
	form_field(reply, "FORM_TYPE", "hidden", nil, xmlns_search);
	form_field(reply, "search", "text-single", "Search");
	form_field(reply, "Username", "boolean", "Username", "1");
	origin.send(reply);
	return true;
end);

-- Reads the values of a submitted form: values[var] = text of its first <value/>.
local function submitted_values(x)
	local values = {};
	for field in x:childtags("field") do
		if field.attr.var then values[field.attr.var] = field:get_child_text("value"); end
	end
	return values;
end

-- "a*b" style patterns (Openfire's wildcard) and plain substrings, case-insensitive.
local function matcher(text)
	local pattern = text:lower():gsub("[%^%$%(%)%%%.%[%]%+%-%?]", "%%%0"):gsub("%*", ".*");
	return function(name) return name:lower():find(pattern) ~= nil; end
end

module:hook("iq-set/host/jabber:iq:search:query", function(event)
	local origin, stanza = event.origin, event.stanza;
	local x = stanza.tags[1]:get_child("x", xmlns_data);
	if not x then
		origin.send(st.error_reply(stanza, "modify", "bad-request", "A data form is required"));
		return true;
	end
	local values = submitted_values(x);
	local text = values.search or "";
	if text == "" then
		origin.send(st.error_reply(stanza, "modify", "not-acceptable", "Nothing to search for"));
		return true;
	end
	local by_username = values.Username == nil or values.Username == "1" or values.Username == "true";
	local matches = matcher(text);
	local reply = st.reply(stanza):tag("query", { xmlns = xmlns_search })
		:tag("x", { xmlns = xmlns_data, type = "result" });
	form_field(reply, "FORM_TYPE", "hidden", nil, xmlns_search);
	reply:tag("reported")
		:tag("field", { var = "jid", label = "JID", type = "jid-single" }):up()
		:tag("field", { var = "Username", label = "Username", type = "text-single" }):up()
	:up();
	local names = {};
	if by_username then
		for username in usermanager.users(user_host) do
			if matches(username) then names[#names + 1] = username; end
		end
	end
	table.sort(names);
	for _, username in ipairs(names) do
		reply:tag("item")
			:tag("field", { var = "jid" }):text_tag("value", jid_join(username, user_host)):up()
			:tag("field", { var = "Username" }):text_tag("value", username):up()
		:up();
	end
	origin.send(reply);
	return true;
end);
