#!/bin/bash
# Starts the IM server stand-in: Debian's prosody (installed by .ci/run) with the config beside
# this script, as root, on 127.0.0.1:5222, and waits until the port answers. Installs nothing.
#   stubs/prosody/start.sh          start (leaves a prosody already running with our pid file)
#   stubs/prosody/start.sh stop     stop it
# Its files (pid file, log, accounts, rooms) go to $PROSODY_RUN_DIR, default
# /tmp/smartaircondition-prosody (the config reads the same variable); a start keeps the accounts
# and rooms already there, so a restart keeps them. The port is $PROSODY_PORT, default 5222 (a
# test that restarts the server runs its own one on another port and folder).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
config="$here/prosody.cfg.lua"
export PROSODY_RUN_DIR="${PROSODY_RUN_DIR:-/tmp/smartaircondition-prosody}"
export PROSODY_PORT="${PROSODY_PORT:-5222}"
pidfile="$PROSODY_RUN_DIR/prosody.pid"

running() {
	[ -s "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null
}

port_answers() {
	(exec 3<>/dev/tcp/127.0.0.1/$PROSODY_PORT) 2>/dev/null
}

case "${1:-start}" in
stop)
	if running; then
		pid="$(cat "$pidfile")"
		kill "$pid"
		for _ in $(seq 100); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
	fi
	rm -f "$pidfile"
	;;
start)
	if running; then
		echo "prosody already running (pid $(cat "$pidfile"))"
	else
		if port_answers; then
			echo "port $PROSODY_PORT is taken by another program" >&2
			exit 1
		fi
		mkdir -p "$PROSODY_RUN_DIR/data"
		prosody --config "$config" -D
	fi
	for _ in $(seq 100); do
		if port_answers; then
			echo "prosody answers on 127.0.0.1:$PROSODY_PORT"
			exit 0
		fi
		sleep 0.1
	done
	echo "prosody did not start; see $PROSODY_RUN_DIR/prosody.log" >&2
	exit 1
	;;
*)
	echo "usage: $0 [start|stop]" >&2
	exit 2
	;;
esac
