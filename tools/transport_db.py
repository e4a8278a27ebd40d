#!/usr/bin/env python3
"""Builds the app's bundled transport databases from the stand-in server's data files.

Run from the project root:

    python3 tools/transport_db.py

Reads stubs/server/data/transport_routes.tsv and transport_stops.tsv and writes
src/main/res/raw/stop (copied to the app's database "stop4": stop_location, stop_routes, route_stops)
and src/main/res/raw/route (copied to "route4": bus_route), in the forms the app's SQL reads:
stop_routes.route_bound is "route-serviceType/inbound|outbound" for KMB, "route/inbound|outbound"
for CTB, "routeNo/routeId" for NLB and "route/route_id/route_seq" for GMB (whose stops are all
company "GMB"), "line/line/bound" for MTR (stop ids "LINE-U|Dnn-STA-n") and "route/direction/destination" for
MTR-LR (stop ids the Light Rail station ids); a route's last stop has no stop_routes row.
"""
import os, sqlite3

DATA = "stubs/server/data"
RAW = "src/main/res/raw"


def rows(name):
    with open(os.path.join(DATA, name + ".tsv"), encoding="utf-8") as f:
        return [l.rstrip("\n").split("\t") for l in f if l.strip() and not l.startswith("#")]


def fresh(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    return db


routes = rows("transport_routes")
stops = rows("transport_stops")

stop = fresh(os.path.join(RAW, "stop"))
stop.executescript("""
CREATE TABLE stop_location (company TEXT NOT NULL, stop_id TEXT NOT NULL, name_en TEXT, name_tc TEXT, name_sc TEXT, latitude REAL, longitude REAL, PRIMARY KEY (company, stop_id));
CREATE TABLE stop_routes (company TEXT NOT NULL, stop_id TEXT NOT NULL, route_bound TEXT NOT NULL);
CREATE INDEX stop_location_lat_lng ON stop_location (latitude, longitude);
CREATE INDEX stop_routes_stop ON stop_routes (company, stop_id);
CREATE TABLE route_stops (company TEXT NOT NULL, route_id TEXT NOT NULL, bound TEXT NOT NULL, seq INTEGER NOT NULL, stop_id TEXT NOT NULL);
CREATE INDEX route_stops_route ON route_stops (company, route_id, bound, seq);
""")
route = fresh(os.path.join(RAW, "route"))
route.execute("CREATE TABLE bus_route (company TEXT NOT NULL, route TEXT NOT NULL, route_id TEXT, bound TEXT, "
              "orig_tc TEXT, dest_tc TEXT, desc_tc TEXT, orig_sc TEXT, dest_sc TEXT, desc_sc TEXT, "
              "orig_en TEXT, dest_en TEXT, desc_en TEXT, line TEXT)")

for co, rt, st, bound, oe, de, ot, dt, os_, ds, *_ in routes:
    route_id = {"KMB": rt + "-" + st, "NLB": st}.get(co, st if co.startswith("GMB") else rt)
    # No MTR line or Light Rail route in bus_route: the nearby list draws a row whose route it finds there around
    # the code's blank separator literal, which fails (BusStopListAdapter.getGroupView); the route picker has no MTR stops.
    if not co.startswith("MTR"):
        route.execute("INSERT INTO bus_route VALUES (?,?,?,?,?,?,'',?,?,'',?,?,'',NULL)",
                      (co, rt, route_id, bound, ot, dt, os_, ds, oe, de))
    line = [s for s in stops if s[0] == co and s[1] == rt and s[2] == bound]
    for i, (_, _, _, seq, sid, _, ne, nt, ns, lat, lng) in enumerate(line):
        place = "GMB" if co.startswith("GMB") else co
        stop.execute("INSERT OR IGNORE INTO stop_location VALUES (?,?,?,?,?,?,?)", (place, sid, ne, nt, ns, float(lat), float(lng)))
        if co == "NLB" or place == "GMB":
            stop.execute("INSERT INTO route_stops VALUES (?,?,?,?,?)", (co, rt, st, int(seq), sid))
        else:
            stop.execute("INSERT INTO route_stops VALUES (?,?,?,?,?)", (co, rt, bound, int(seq), sid))
        if i < len(line) - 1:
            word = "inbound" if bound == "I" else "outbound"
            rb = {"KMB": rt + "-" + st + "/" + word, "NLB": rt + "/" + st, "GMB": rt + "/" + st + "/" + bound,
                  "MTR": rt + "/" + rt + "/" + bound, "MTR-LR": rt + "/" + bound + "/" + de}.get(place, rt + "/" + word)
            stop.execute("INSERT INTO stop_routes VALUES (?,?,?)", (place, sid, rb))

for db in (stop, route):
    db.commit()
    db.execute("VACUUM")
    db.close()
