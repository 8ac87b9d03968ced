-- Stand-in fix for the IM server (not the maker's code): prosody puts MUC status 201 (room
-- created) before 110 (self-presence); Smack 3.x keeps only the last <status/> of a presence, so
-- MultiUserChat.create() fails with "Missing acknowledge of room creation". Moves 201 last.
module:hook("presence/full", function(event)
	local x = event.stanza:get_child("x", "http://jabber.org/protocol/muc#user");
	if not x or not x:get_child("status") then return; end
	local created = false;
	x:maptags(function(tag)
		if tag.name == "status" and tag.attr.code == "201" then created = true; return nil; end
		return tag;
	end);
	if created then x:tag("status", { code = "201" }):up(); end
end, 10);
