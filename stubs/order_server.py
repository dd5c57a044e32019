#!/usr/bin/env python3
"""Stand-in for the app's order server, which can't be had here.

Serves the three calls that the app makes (restApi/getLoginInfo.do, restApi/getOrderList.do,
restApi/updateOdrStatus.do), with JSON bodies, from the staff accounts and order rows (one row per
option of an order) loaded from seed.json beside this file. Answers are HTTP/1.1 200 "OK".

    python3 stubs/order_server.py [--host 127.0.0.1] [--port 48080] [--seed stubs/seed.json]
"""
import argparse
import json
import os
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

# The keys of a row that the app reads; a key that a row lacks is sent as JSON null.
ROW_KEYS = ("odrNo", "cdGrpId", "cdCatGrpId", "cdCatGrpName", "cdId", "cdName", "odrLocationNo",
            "quantity", "dama", "medal", "coinType", "regDttm", "completeDttm", "odrRemk",
            "cdOptId", "cdOptName", "optDama", "optMedal")


class OrderStore:
    def __init__(self, seed):
        self.accounts = {a["memberId"]: a["memberPw"] for a in seed["accounts"]}
        self.rows = seed["orders"]
        self.lock = threading.Lock()

    def login(self, body):
        ok = body.get("memberId") in self.accounts and self.accounts[body["memberId"]] == body.get("memberPw")
        return {"successYn": "Y" if ok else "N"}

    def order_list(self, body):
        with self.lock:
            rows = [r for r in self.rows if r["odrCompleteYn"] == body.get("odrCompleteYn")]
            return {"orderList": [{k: r.get(k) for k in ROW_KEYS} for r in rows]}

    def update_status(self, body):
        status = body.get("odrCompleteYn")
        with self.lock:
            rows = [r for r in self.rows if r["odrNo"] == body.get("odrNo")]
            for r in rows:
                r["odrCompleteYn"] = status
                r["completeDttm"] = time.strftime("%Y%m%d%H%M%S") if status == "Y" else None
        return {"successYn": "Y" if rows else "N"}


def handler_for(store):
    routes = {"/restApi/getLoginInfo.do": store.login,
              "/restApi/getOrderList.do": store.order_list,
              "/restApi/updateOdrStatus.do": store.update_status}

    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def do_POST(self):
            route = routes.get(self.path)
            length = int(self.headers.get("Content-Length") or 0)
            try:
                body = json.loads(self.rfile.read(length) or b"{}")
            except ValueError:
                body = None
            if route is None or not isinstance(body, dict):
                self.send_error(404 if route is None else 400)
                return
            data = json.dumps(route(body), ensure_ascii=False).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json;charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=48080)
    parser.add_argument("--seed", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json"))
    args = parser.parse_args()
    with open(args.seed, encoding="utf-8") as f:
        store = OrderStore(json.load(f))
    server = ThreadingHTTPServer((args.host, args.port), handler_for(store))
    print("order server stand-in on http://%s:%d" % (args.host, args.port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
