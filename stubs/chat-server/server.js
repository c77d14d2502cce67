// Stand-in for the app's chat server, which can't be had here: one HTTPS server on this machine
// (port 443 unless PORT says otherwise) answering for chat.example, site.example and
// chat-service.example, with socket.io 4 for the chat and plain paths for rooms, blog and files.
// Everything it answers comes from its own state and its data files.
'use strict';
const fs = require('fs');
const path = require('path');
const https = require('https');
const crypto = require('crypto');
const { Server } = require('socket.io');

const here = __dirname;
const PORT = Number(process.env.PORT || 443);
const BANS = process.env.BANS || path.join(here, 'bans.json');
const FILES = process.env.FILES || path.join(require('os').tmpdir(), 'chat-server-files');
const LONGWAIT_MS = Number(process.env.LONGWAIT_MS || 60000);
const IGNORE_MS = 60 * 60 * 1000;
const EMPTY_ROOM_MS = 60 * 1000;

const users = new Map();      // socket id -> user
const rooms = new Map();      // custom room title -> { type, users: Set of socket ids }
const appeals = [];           // { ban, text, at }
const helpRequests = [];      // { id, text, at }
let ignores = [];             // { a, b, until } by user id, both directions
// A ban with no "until" holds for good.
const bans = JSON.parse(fs.readFileSync(BANS, 'utf8')).map(b => ({ ...b, until: b.until ? Date.parse(b.until) : Infinity }));
let rowCounter = 0;

/** The ban of one of these kinds that still holds for the user id, if any. */
function activeBan(id, kinds) {
  return bans.find(b => b.id === id && kinds.includes(b.kind) && b.until > Date.now());
}

// ---------- socket.io: search, pairing and relaying ----------

function roomKey(q) {
  return q.code ? 'code:' + q.code : (q.red ? 'red' : 'green');
}

/** a accepts b when a wants anyone or b's own gender. */
function fits(a, b) {
  return !a.sexs || a.sexs === b.sexm;
}

function ignoring(a, b) {
  const now = Date.now();
  ignores = ignores.filter(i => i.until > now);
  return ignores.some(i => (i.a === a.uid && i.b === b.uid) || (i.a === b.uid && i.b === a.uid));
}

function row(user, from, content) {
  user.socket.emit('row', { from, content, id: String(++rowCounter), sex: 0 });
}

function sixDigits() {
  return String(crypto.randomInt(0, 1000000)).padStart(6, '0');
}

function joinCustomRoom(user) {
  const room = rooms.get(user.query.code);
  if (room) room.users.add(user.socket.id);
}

function leaveCustomRoom(user) {
  if (!user.query) return;
  const title = user.query.code;
  const room = rooms.get(title);
  if (!room) return;
  room.users.delete(user.socket.id);
  if (room.users.size === 0) removeRoom(title);
}

function removeRoom(title) {
  if (rooms.delete(title)) io.emit('remove_room', title);
}

/** Ends whatever the user is in: the partner gets the end row, a search is dropped. */
function leave(user) {
  clearTimeout(user.longwait);
  const partner = user.partner;
  if (partner) {
    row(partner, 'endhe', 'Собеседник покинул беседу');
    partner.partner = null;
    partner.lastPartner = user;
    partner.state = 'idle';
    user.lastPartner = partner;
  }
  user.partner = null;
  user.state = 'idle';
  leaveCustomRoom(user);
}

function search(user, query) {
  leave(user);
  const q = { red: !!query.red, code: String(query.code || ''), sexm: Number(query.sexm) || 0, sexs: Number(query.sexs) || 0 };
  const ban = activeBan(user.uid, ['ban']) || (!q.red && activeBan(user.uid, ['18+']))
      || (q.red && !q.code && activeBan(user.uid, ['red']));
  if (ban) {
    user.socket.emit('show error', ban.reason);
    return;
  }
  user.query = q;
  user.sexm = q.sexm;
  user.sexs = q.sexs;
  joinCustomRoom(user);
  const key = roomKey(q);
  const partner = [...users.values()].find(o => o !== user && o.state === 'waiting' && roomKey(o.query) === key
      && fits(user, o) && fits(o, user) && !ignoring(user, o));
  if (!partner) {
    user.state = 'waiting';
    user.longwait = setTimeout(() => {
      if (user.state === 'waiting') row(user, 'longwait', 'Собеседник пока не найден. Подождите ещё или вернитесь назад.');
    }, LONGWAIT_MS);
    return;
  }
  clearTimeout(partner.longwait);
  const room = /^\d{6}$/.test(q.code) ? q.code : sixDigits();
  for (const [a, b] of [[user, partner], [partner, user]]) {
    a.state = 'chatting';
    a.partner = b;
    a.socket.emit('found', { room, sex: b.sexm });
    row(a, 'service', 'Собеседник найден! Код комнаты: ' + room);
  }
}

function relay(user, from, content) {
  if (!user.partner || typeof content !== 'string' || !content) return;
  user.partner.socket.emit('row', { from, content, id: String(++rowCounter), sex: user.sexm });
}

// ---------- HTTP paths ----------

const blog = JSON.parse(fs.readFileSync(path.join(here, 'blog.json'), 'utf8'));
const TYPES = { png: 'image/png', jpg: 'image/jpeg', jpeg: 'image/jpeg', gif: 'image/gif', webp: 'image/webp', m4a: 'audio/mp4', mp3: 'audio/mpeg', ogg: 'audio/ogg', aac: 'audio/aac', wav: 'audio/wav' };

function send(res, status, body, type) {
  res.writeHead(status, { 'Content-Type': type || 'application/json; charset=utf-8' });
  res.end(typeof body === 'string' || Buffer.isBuffer(body) ? body : JSON.stringify(body));
}

function sendFile(res, dir, name) {
  const file = path.join(dir, path.basename(name));
  if (!fs.existsSync(file)) return send(res, 404, { error: 'not found' });
  send(res, 200, fs.readFileSync(file), TYPES[path.extname(file).slice(1).toLowerCase()] || 'application/octet-stream');
}

function decodeSegment(s) {
  return decodeURIComponent(s.replace(/\+/g, ' '));
}

/** A topic is sensible when it has words: letters, not one character repeated, 3 to 50 long. */
function topicError(topic) {
  if (topic.length < 3 || topic.length > 50) return 'Тема должна быть от 3 до 50 символов';
  if (!/\p{L}{2,}/u.test(topic)) return 'В теме должны быть слова';
  if (/^(.)\1*$/u.test(topic.replace(/\s/g, ''))) return 'Бессмысленный набор символов';
  if (/^\d{6}$/.test(topic)) return 'Тема не может быть кодом комнаты';
  return null;
}

function checkRoom(res, topic, red) {
  topic = topic.trim();
  const error = topicError(topic);
  if (error) return send(res, 200, { status: 'bad', error });
  const existing = rooms.get(topic);
  if (existing && existing.type !== red) return send(res, 200, { status: 'bad', error: 'Такая тема уже есть в другой комнате' });
  if (!existing) {
    rooms.set(topic, { type: red, users: new Set() });
    io.emit('add_room', { type: red, title: topic });
    setTimeout(() => { const r = rooms.get(topic); if (r && r.users.size === 0) removeRoom(topic); }, EMPTY_ROOM_MS);
  }
  send(res, 200, { room_name: topic });
}

function upload(req, res, dir) {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    const type = (req.headers['content-type'] || '').split(';')[0];
    const ext = Object.keys(TYPES).find(k => TYPES[k] === type) || 'bin';
    const name = crypto.randomBytes(8).toString('hex') + '.' + ext;
    fs.mkdirSync(dir, { recursive: true });
    fs.writeFileSync(path.join(dir, name), Buffer.concat(chunks));
    send(res, 200, { name });
  });
}

function handle(req, res) {
  const url = new URL(req.url, 'https://' + (req.headers.host || 'chat.example'));
  const parts = url.pathname.split('/').filter(Boolean);
  const [first, second] = parts;
  if (req.method === 'POST' && (first === 'files' || first === 'voice')) return upload(req, res, path.join(FILES, first));
  if (req.method !== 'GET') return send(res, 405, { error: 'method' });
  if (first === 'get_rooms') {
    if (!io.sockets.sockets.has(req.headers.id)) return send(res, 403, { error: 'unknown socket' });
    const list = {};
    let n = 0;
    for (const [title, room] of rooms) list['r' + (++n)] = { type: room.type, title };
    return send(res, 200, list);
  }
  if (first === 'api' && second === 'v1' && parts[2] === 'check_room2' && parts.length === 5) {
    return checkRoom(res, decodeSegment(parts[3]), parts[4] === 'true');
  }
  if (first === 'policy.html') {
    return send(res, 200, '<html><body><h1>Условия использования</h1><p>Чат анонимный. Соблюдайте правила.</p></body></html>', 'text/html; charset=utf-8');
  }
  if (first === 'get_blog' && parts.length === 1) return send(res, 200, blog);
  if (first === 'get_blog_id' && second) {
    const post = blog.find(p => p.url === decodeSegment(second));
    return post ? send(res, 200, post) : send(res, 404, { error: 'not found' });
  }
  if (first === 'upload' && second) return sendFile(res, path.join(here, 'upload'), second);
  if ((first === 'files' || first === 'voice') && second) return sendFile(res, path.join(FILES, first), second);
  send(res, 404, { error: 'not found' });
}

const server = https.createServer({
  key: fs.readFileSync(process.env.KEY || path.join(here, 'tls', 'key.pem')),
  cert: fs.readFileSync(process.env.CERT || path.join(here, 'tls', 'cert.pem')),
}, handle);
const io = new Server(server);

io.on('connection', socket => {
  const user = { socket, uid: String(socket.handshake.query.id || socket.id), state: 'idle', partner: null, lastPartner: null, sexm: 0, sexs: 0 };
  users.set(socket.id, user);
  io.emit('online', users.size);
  if (activeBan(user.uid, ['red'])) socket.emit('change_room', 'red');

  socket.on('validate', ack => {
    if (typeof ack !== 'function') return;
    const ban = activeBan(user.uid, ['ban', '18+']);
    if (!ban) return ack('good');
    // A ban for good with no id has no time or id to tell: its kind and reason alone.
    if (ban.until === Infinity && !ban.ban) return ack(ban.kind, ban.reason);
    ack(ban.kind, ban.reason, ban.until - Date.now(), ban.ban);
  });
  socket.on('razban_request', (banId, text) => {
    const ban = bans.find(b => b.ban === String(banId) && b.id === user.uid);
    if (!ban || typeof text !== 'string' || text.length < 20) return socket.emit('show error', 'Запрос не принят');
    appeals.push({ ban: ban.ban, text, at: Date.now() });
    ban.until -= 15 * 60 * 1000;
    socket.emit('-15');
  });
  socket.on('help_request', text => {
    if (typeof text === 'string' && text.length >= 20) helpRequests.push({ id: user.uid, text, at: Date.now() });
  });
  socket.on('search', query => search(user, query || {}));
  socket.on('message', text => relay(user, 'аноним', text));
  socket.on('image', name => relay(user, 'imagehe', name));
  socket.on('voice', name => relay(user, 'voicehe', name));
  socket.on('typing', () => { if (user.partner) user.partner.socket.emit('typing'); });
  socket.on('leave', () => leave(user));
  socket.on('ignore', () => {
    if (user.lastPartner) ignores.push({ a: user.uid, b: user.lastPartner.uid, until: Date.now() + IGNORE_MS });
  });
  socket.on('disconnect', () => {
    leave(user);
    users.delete(socket.id);
    io.emit('online', users.size);
  });
});

server.listen(PORT, () => console.log('chat server on port ' + PORT));
