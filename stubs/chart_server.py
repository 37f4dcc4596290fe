# Stand-in for the trading server's chart endpoint: python3 stubs/chart_server.py PORT
# GET chart answers from candles.csv: currencyId,period,time,open,high,low,close.
import csv, json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

ROWS = list(csv.reader(open(sys.path[0] + "/candles.csv")))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        q = dict(parse_qsl(urlsplit(self.path).query))
        rows = [r for r in ROWS if r[:2] == [q["currencyId"], q["period"]] and r[2] <= q["offsetDate"]]
        rows = rows[max(0, len(rows) - int(q["limit"])):]
        candles = [dict(zip(("open", "high", "low", "close"), map(float, r[3:])), time=r[2]) for r in rows]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"candles": candles}).encode())


HTTPServer(("localhost", int(sys.argv[1])), Handler).serve_forever()
