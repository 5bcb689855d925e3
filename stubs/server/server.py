#!/usr/bin/env python3
"""Stand-in for the app's remote endpoints: serves the files under data/ (or --root) at their paths,
e.g. data/config/app.json at /config/app.json; the query string is ignored. A folder holding a file
.digest ("user:password") asks for HTTP digest auth for everything under it. GET /__last answers the
method, path and headers of the request before it, as JSON. Responses say Cache-Control: no-cache,
so clients ask again (If-Modified-Since) and see changed files at once.
usage: server.py [--port N] [--root DIR]   (port 0 takes a free one; the first line names the URL)"""
import argparse, hashlib, http.server, json, os, re, secrets, sys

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
