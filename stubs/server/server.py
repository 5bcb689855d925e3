#!/usr/bin/env python3
"""Stand-in for the app's remote endpoints: serves the files under data/ (or --root) at their paths,
e.g. data/config/app.json at /config/app.json; the query string is ignored. A folder holding a file
.digest ("user:password") asks for HTTP digest auth for everything under it. GET /__last answers the
method, path and headers (and a POST's body) of the request before it, as JSON; a POST is answered
like a GET. Responses say Cache-Control: no-cache,
so clients ask again (If-Modified-Since) and see changed files at once.
Search is computed from the catalogue data/search/catalogue.json: GET /search/suggest?q=<query> answers
the terms, categories and products whose names hold the query (ignoring case), as "suggestions"
(section, label, url) and as "categories" and "products"; GET /search/trending answers the most searched
terms as [{"term": ...}].
usage: server.py [--port N] [--root DIR]   (port 0 takes a free one; the first line names the URL)"""
import argparse, hashlib, http.server, json, os, re, secrets, sys, urllib.parse

last = {}


class Handler(http.server.SimpleHTTPRequestHandler):

    def do_GET(self):
        if self.path == '/__last':
            body = json.dumps(last).encode()
            self.send_response(200)
            self.send_header('Content-Type', 'application/json')
            self.send_header('Content-Length', str(len(body)))
            self.end_headers()
            self.wfile.write(body)
            return
        last.clear()
        last.update(method=self.command, path=self.path, headers=dict(self.headers))
        path, _, query = self.path.partition('?')
        if path in SEARCH:
            catalogue = json.load(open(os.path.join(self.directory, 'search', 'catalogue.json')))
            q = urllib.parse.parse_qs(query).get('q', [''])[0].strip().lower()
            self.send_json(SEARCH[path](catalogue, q))
        elif self.authorized():
            super().do_GET()

    def send_json(self, answer):
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        """A POST is recorded like a GET, with its body (GET /__last shows it), and answered with the file at its path."""
        body = self.rfile.read(int(self.headers.get('Content-Length', 0) or 0)).decode(errors='replace')
        last.clear()
        last.update(method=self.command, path=self.path, headers=dict(self.headers), body=body)
        if self.authorized():
            super().do_GET()

    def end_headers(self):
        self.send_header('Cache-Control', 'no-cache')
        super().end_headers()

    def authorized(self):
        folder = self.translate_path(self.path)
        while folder.startswith(self.directory):
            if os.path.isfile(os.path.join(folder, '.digest')):
                user, password = open(os.path.join(folder, '.digest')).read().strip().split(':', 1)
                if self.digest_ok(user, password):
                    return True
                self.send_response(401)
                self.send_header('WWW-Authenticate', f'Digest realm="stand-in", qop="auth", nonce="{secrets.token_hex(8)}", algorithm=MD5')
                self.send_header('Content-Length', '0')
                self.end_headers()
                return False
            folder = os.path.dirname(folder)
        return True

    def digest_ok(self, user, password):
        header = self.headers.get('Authorization', '')
        if not header.startswith('Digest '):
            return False
        f = dict(re.findall(r'(\w+)="?([^",]*)"?', header[7:]))
        md5 = lambda s: hashlib.md5(s.encode()).hexdigest()
        ha1 = md5(f'{user}:{f.get("realm")}:{password}')
        ha2 = md5(f'{self.command}:{f.get("uri")}')
        expected = md5(f'{ha1}:{f.get("nonce")}:{f.get("nc")}:{f.get("cnonce")}:{f.get("qop")}:{ha2}')
        return f.get('username') == user and f.get('response') == expected


def suggest(catalogue, q):
    terms = [t['term'] for t in catalogue['terms'] if q and q in t['term'].lower()]
    categories = [c for c in catalogue['categories'] if q and q in c['name'].lower()]
    products = [p for p in catalogue['products'] if q and q in p['name'].lower()]
    suggestions = [{'section': '', 'label': t} for t in terms] \
        + [{'section': 'categories', 'label': c['name'], 'url': c['url']} for c in categories] \
        + [{'section': 'products', 'label': p['name'], 'url': p['url']} for p in products]
    return {'suggestions': suggestions, 'categories': categories, 'products': products}


def trending(catalogue, q):
    return [{'term': t['term']} for t in sorted(catalogue['terms'], key=lambda t: -t['searches'])[:5]]


SEARCH = {'/search/suggest': suggest, '/search/trending': trending}


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    args = argparse.ArgumentParser()
    args.add_argument('--port', type=int, default=8091)
    args.add_argument('--root', default=os.path.join(here, 'data'))
    a = args.parse_args()
    root = os.path.abspath(a.root)
    server = http.server.ThreadingHTTPServer(('127.0.0.1', a.port), lambda *h: Handler(*h, directory=root))
    print(f'stand-in server on http://localhost:{server.server_port}/ serving {root}', flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
