#!/usr/bin/env bash
# Starts the example: builds the project, links a printer stand-in and the example POS host by a
# socat pty pair, and runs the host on this console. Arguments go to the printer stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."

mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
LOG="-Dorg.slf4j.simpleLogger.defaultLogLevel=warn"

DIR=$(mktemp -d)
PIDS=()
trap 'kill "${PIDS[@]}" 2>/dev/null; wait 2>/dev/null; rm -rf "$DIR"' EXIT

socat -d -d pty,raw,echo=0,link="$DIR/printer" pty,raw,echo=0,link="$DIR/pos" 2>"$DIR/socat.log" &
PIDS+=($!)
for _ in $(seq 50); do
    [[ -e $DIR/printer && -e $DIR/pos ]] && break
    sleep 0.1
done
[[ -e $DIR/printer && -e $DIR/pos ]] || { echo "socat made no pty pair:" >&2; cat "$DIR/socat.log" >&2; exit 1; }

java $LOG -cp "$CP" standin.PrinterStandIn "$DIR/printer" "$@" &
PIDS+=($!)

java $LOG -Dcom.serial.port="$DIR/pos" -cp "$CP" standin.ExampleHost
