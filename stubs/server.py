# Stand-in for the shop's EasyMobile and Storefront GraphQL APIs, on 127.0.0.1:8089.
import json, os, re
from http.server import HTTPServer, SimpleHTTPRequestHandler
from urllib.parse import unquote_plus

os.chdir(os.path.dirname(__file__))

def answer(query):
    args = {k: json.loads(v) for k, v in re.findall(r'(\w+):("(?:[^"\\]|\\.)*"|\d+)', query)}
    handle, first = args.get('handle'), args['first']
    nodes = [p for p in json.load(open('products.json'))
             if handle in p['collections'] or not handle and args['query'].lower() in p['title'].lower()]
    page = {'pageInfo': {'hasNextPage': len(nodes) > first}, 'nodes': nodes[:first]}
    return {'collectionByHandle': {'products': page}} if handle else {'products': page}

class Handler(SimpleHTTPRequestHandler):
    def do_GET(self):
        _, graphql, query = self.path.partition('/graphql?query=')
        if not graphql:
            return super().do_GET()
        body = json.dumps({'data': answer(unquote_plus(query))}).encode()
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body)

HTTPServer(('127.0.0.1', 8089), Handler).serve_forever()
