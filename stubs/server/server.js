// Stand-in for the app's recipe API server, which can't be had: the paths under /prod-api/api/v1
// that ApiService calls, answered from data.json beside this file, plus the placeholder image
// that the recipes point at. Listens on 127.0.0.1 only.
// Usage: node stubs/server/server.js [port]   (8787 by default, as the app's api_url setting)
const http = require('http');
const fs = require('fs');
const path = require('path');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const image = fs.readFileSync(path.join(__dirname, 'placeholder.png'));
const port = Number(process.argv[2] || 8787);

// cp/search: recipes of a category (at any level) whose name holds the key, one page of them.
function search(body) {
  const size = body.size > 0 ? body.size : 10;
  const current = body.current > 0 ? body.current : 1;
  const key = (body.searchKey || '').toLowerCase();
  const found = data.recipes.filter((r) =>
    (body.categoryId == null || [r.typeV1Id, r.typeV2Id, r.typeV3Id].includes(Number(body.categoryId))) &&
    r.cpName.toLowerCase().includes(key));
  const records = found.slice((current - 1) * size, current * size);
  return { page: { total: found.length, size, current, pages: Math.ceil(found.length / size), records } };
}

function projectConfig(body) {
  const config = data.configs.find((c) => c.appStore === body.appStore &&
    c.appPackage === body.appPackage && String(c.versionCode) === String(body.versionCode));
  if (!config) throw { code: 404, msg: 'no config for this app' };
  return { versionData: { tempOpenAd: config.tempOpenAd, alwaysAd: config.alwaysAd } };
}

const routes = {
  '/prod-api/api/v1/cp/search': search,
  '/prod-api/api/v1/cp/typeData': () => ({ typeData: data.typeData }),
  '/prod-api/api/v1/appPage/getProjectConfig': projectConfig,
};

http.createServer((req, res) => {
  if (req.method === 'GET' && req.url === '/img/placeholder.png') {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    return res.end(image);
  }
  let text = '';
  req.on('data', (chunk) => { text += chunk; });
  req.on('end', () => {
    let reply;
    try {
      const route = req.method === 'POST' && routes[req.url.split('?')[0]];
      if (!route) throw { code: 404, msg: 'no such path: ' + req.url };
      let params;
      try { params = JSON.parse(text || '{}'); } catch (e) { throw { code: 400, msg: 'the body is not JSON' }; }
      reply = { code: 200, msg: 'success', data: route(params.body || {}) };
    } catch (e) {
      reply = { code: e.code || 500, msg: e.msg || String(e) };
    }
    res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(reply).split('{host}').join(req.headers.host));
  });
}).listen(port, '127.0.0.1', () => console.log('API stand-in on http://127.0.0.1:' + port));
