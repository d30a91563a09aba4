// Stand-in for the app's backend: the REST API (node http) and the socket.io v4 server, state in memory,
// seeded from data.json. Usage: node server.js [port]  -> prints "LISTENING <port>", exits when stdin closes.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const zlib = require('zlib');
const { Server } = require('socket.io');

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
let D = null; // seed with '{base}' expanded, set once the port is known
let base = '';

// ---------------------------------------------------------------- state
const S = {
  users: new Map(), tokens: new Map(), sockets: new Map(), // sockets: userId -> Set of socket ids
  requests: [], messages: [], calls: new Map(), love: [], gifts: [], gems: [], reports: [], feedback: [],
  files: new Map(), queue: [], groups: new Map(), lastGroup: new Map(), countDay: new Map(), graceTimers: new Map(),
};
let nextProfileId = 1000, nextUid = 1000;

const now = () => new Date().toISOString();
const oid = () => crypto.randomBytes(12).toString('hex');
const hex = n => crypto.randomBytes(n).toString('hex');
const conf = k => { const e = D.config['App Settings'].find(x => x.key === k); return e ? e.value : undefined; };
const num = k => parseInt(conf(k), 10) || 0;
const int = v => Math.max(0, parseInt(v, 10) || 0);
const lc = s => String(s || '').trim().toLowerCase();
const code = (c, message, extra) => Object.assign({ messageCode: c, message }, extra);
const online = u => !!(S.sockets.get(u._id) || new Set()).size;
const label = u => u.userName || u.name || 'User';
const hashPw = (pw, salt = hex(8)) => salt + ':' + crypto.scryptSync(String(pw), salt, 32).toString('hex');
const pwOk = (pw, stored) => !!stored && hashPw(pw, stored.split(':')[0]) === stored;

function dob(v) { // client sends yyyy/MM/dd or dd/MM/yyyy; the app reads yyyy-MM-dd by position
  const s = String(v || '');
  let m = s.match(/^(\d{4})[/-](\d{1,2})[/-](\d{1,2})/);
  if (m) return new Date(Date.UTC(+m[1], +m[2] - 1, +m[3])).toISOString();
  m = s.match(/^(\d{1,2})[/-](\d{1,2})[/-](\d{4})$/);
  if (m) return new Date(Date.UTC(+m[3], +m[2] - 1, +m[1])).toISOString();
  return undefined;
}

// ---------------------------------------------------------------- users
const PUBLIC = ['_id', 'name', 'userName', 'dob', 'gender', 'country', 'bio', 'profileImage', 'love', 'superLove',
  'lastSeen', 'blockedByAdmin', 'profileId', 'activeSocket', 'influencer', 'vip', 'callCounts', 'location', 'createdAt'];
function pub(u) { const o = {}; for (const k of PUBLIC) if (u[k] !== undefined) o[k] = u[k]; o.hasActiveSocket = +online(u); return o; }
function full(u) { const { password, ...o } = u; o.hasActiveSocket = online(u); o.referralCode = referralCode(u); return o; }
// The code the app shares (ReferAndEarn): the user name's first four letters and the profile id's first four digits.
function referralCode(u) { const long = u.userName.length > 4; return u.userName.slice(0, long ? 4 : undefined) + String(u.profileId).slice(0, long ? 4 : undefined); }
const byReferralCode = c => [...S.users.values()].find(u => c && lc(referralCode(u)) === lc(c));

function newUser(fields) {
  const t = now();
  const u = Object.assign({
    _id: oid(), name: '', userName: '', email: '', mobile: '', password: '', dob: '', gender: '', country: '', bio: '',
    profileImage: { id: '', url: '' }, preferences: { gender: 'Both', country: 'Regional', language: 'English' },
    love: 0, superLove: 0, gems: 0, totalEarnings: 0, referralCodeUsed: '',
    lastSeen: t, blockedByAdmin: false, profileId: ++nextProfileId * 10000 + crypto.randomInt(10000), activeSocket: '', inCall: false, influencer: false,
    vip: false, callCounts: { forDay: 0, forMonth: '0', freeCallCount: 0 }, location: { type: 'Point', coordinates: [0, 0] },
    deviceToken: '', friendCallingRate: num('DefaultFriendCallRate'), friends: [], blocked: [], resources: [],
    reportedCount: 0, createdAt: t, updatedAt: t, __v: 0,
  }, fields);
  S.users.set(u._id, u);
  credit(u, num('CoinsForSignup'), 'Bonus', 'Signup bonus');
  return u;
}
const byEmail = e => [...S.users.values()].find(u => e && lc(u.email) === lc(e));
const byUserName = n => [...S.users.values()].find(u => n && lc(u.userName) === lc(n));
function issue(u) { const t = hex(24); S.tokens.set(t, u._id); return t; }
const blocked = (a, b) => a.blocked.includes(b._id) || b.blocked.includes(a._id);
const friends = (a, b) => a.friends.includes(b._id);
const loginReply = (u, isNewUser) => ({ messageCode: '200', message: 'Logged in', token: issue(u), isNewUser, user: full(u) });

// ---------------------------------------------------------------- coins
function ledger(u, gems, debit, category, description, extra) {
  const r = Object.assign({ _id: oid(), user: u._id, gems, debit, category, description, image: '', createdAt: now() }, extra);
  S.gems.push(r);
  return r;
}
function credit(u, n, category, description, extra) { if (n > 0) { u.gems += n; ledger(u, n, false, category, description, extra); } }
function pay(u, n, category, description, extra) {
  if (u.gems < n) return false;
  if (n > 0) { u.gems -= n; ledger(u, n, true, category, description, extra); }
  return true;
}
function giveGift(u, r, gems, superLove, image, gift) {
  if (!pay(u, gems, 'Gift', 'Gift to ' + label(r), { image })) return false;
  r.superLove += superLove; r.totalEarnings += gems;
  S.gifts.push({ _id: oid(), sender: u._id, receiver: r._id, giftId: gift ? gift._id : '', gems, superLove, giftsConfigImage: image, createdAt: now() });
  return true;
}
function sendLove(u, r) { r.love += 1; S.love.push({ _id: oid(), sender: u._id, receiver: r._id, createdAt: now() }); }

// ---------------------------------------------------------------- friends
function friendRequest(u, r) { // -> [messageCode, message, request]
  if (!r || r._id === u._id) return ['301', 'Invalid user', null];
  if (friends(u, r)) return ['304', 'Cannot send a friend request to a friend', null];
  if (blocked(u, r)) return ['301', 'Invalid user', null];
  const open = S.requests.find(q => q.status === 'Pending' && ((q.sender === u._id && q.receiver === r._id) || (q.sender === r._id && q.receiver === u._id)));
  if (open) return ['302', 'Friend Request Already sent', open];
  const q = { _id: oid(), sender: u._id, receiver: r._id, status: 'Pending', createdAt: now(), updatedAt: now() };
  S.requests.push(q);
  return ['200', 'Friend request sent', q];
}
function answerRequest(u, id, status) { // -> [messageCode, message, request]
  const q = S.requests.find(x => x._id === id);
  if (!q || (q.receiver !== u._id && q.sender !== u._id)) return ['301', 'Invalid request id', null];
  if (q.status === 'Approved') return ['304', 'Friend request already approved', q];
  if (q.status !== 'Pending') return ['301', 'Request already ' + q.status, q];
  if (q.receiver !== u._id) return ['301', 'Only the receiver can answer a request', q];
  q.status = status === 'Approved' ? 'Approved' : 'Rejected'; q.updatedAt = now();
  const a = S.users.get(q.sender);
  if (q.status === 'Approved' && a) { if (!friends(a, u)) a.friends.push(u._id); if (!friends(u, a)) u.friends.push(a._id); }
  return ['200', 'Request ' + q.status, q];
}
function requestView(q) {
  const s = S.users.get(q.sender), r = S.users.get(q.receiver);
  return { _id: q._id, status: q.status, createdAt: q.createdAt, sender: s ? pub(s) : null, receiver: r ? pub(r) : null };
}
function unfriend(u, o) {
  u.friends = u.friends.filter(x => x !== o._id); o.friends = o.friends.filter(x => x !== u._id);
  for (const q of S.requests) if (q.status === 'Approved' && [q.sender, q.receiver].includes(u._id) && [q.sender, q.receiver].includes(o._id)) q.status = 'Removed';
}
const friendStatus = (u, o) => friends(u, o) ? 'approved'
  : S.requests.some(q => q.status === 'Pending' && [q.sender, q.receiver].includes(u._id) && [q.sender, q.receiver].includes(o._id)) ? 'Pending' : 'None';

// ---------------------------------------------------------------- messages
const chatOf = (m, a, b) => (m.sender === a && m.receiver === b) || (m.sender === b && m.receiver === a);
function storeMessage(u, r, text, gift) {
  const m = { _id: oid(), sender: u._id, receiver: r._id, message: String(text), timestamp: now(), isRead: false,
    isGifted: !!gift, giftsConfigImage: gift ? gift.giftsConfigImage : '', hiddenFor: [] };
  S.messages.push(m);
  emitU(r._id, 'saved_message_received', { status: 200, data: {
    messageObject: { _id: m._id, sender: m.sender, receiver: m.receiver, message: m.message, timestamp: m.timestamp,
      isRead: false, isGifted: m.isGifted, giftsConfigImage: m.giftsConfigImage },
    senderProfile: { _id: u._id, name: u.name, userName: u.userName, lastSeen: u.lastSeen, profileImage: u.profileImage } } });
  return m;
}
function messageView(m) {
  const s = S.users.get(m.sender), r = S.users.get(m.receiver);
  return { _id: m._id, sender: s ? pub(s) : null, receiver: r ? pub(r) : null, message: m.message, timestamp: m.timestamp,
    isRead: m.isRead, isGifted: m.isGifted, giftsConfigImage: m.giftsConfigImage };
}

// ---------------------------------------------------------------- calls (random and friend)
let io = null;
const emitU = (id, ev, payload) => io.to('u:' + id).emit(ev, payload);
const LIVE = ['matched', 'ringing', 'accepted', 'connected'];
const live = c => LIVE.includes(c.status);
const party = (c, id) => c.userOne === id || c.userTwo === id;
const otherOf = (c, id) => (c.userOne === id ? c.userTwo : c.userOne);
const liveCallOf = id => [...S.calls.values()].find(c => live(c) && party(c, id));
const liveCallBetween = (a, b, kind) => [...S.calls.values()].reverse().find(c => live(c) && party(c, a) && party(c, b) && (!kind || c.kind === kind));
const killInvalid = m => ({ status: 400, data: { action: { actionId: 'KILL_CALL_INVALID_CALL_HISTORY_ID', message: m || 'Invalid call history id' } } });

function newCall(kind, one, two, callType) {
  const c = { _id: oid(), kind, callType, userOne: one._id, userTwo: two._id, channel: kind + '_' + hex(8),
    uid: { [one._id]: ++nextUid, [two._id]: ++nextUid }, status: kind === 'friend' ? 'ringing' : 'matched',
    matchedAt: now(), connectedAt: null, endedAt: null, duration: 0, ticks: {}, billed: {}, billedMinutes: 0, rate: 0, logs: [], hiddenFor: [] };
  S.calls.set(c._id, c);
  one.inCall = two.inCall = true;
  return c;
}
function connect(c) { if (!c.connectedAt) { c.connectedAt = now(); c.status = 'connected'; } }
function endCall(c, status, by) { // -> true when the call was live; 'by' = the party who ended it (none: the server)
  if (!live(c)) return false;
  const wasRinging = c.status === 'ringing';
  c.status = c.connectedAt ? 'ended' : status || 'ended';
  c.endedAt = now();
  if (c.connectedAt) c.duration = Math.round((Date.parse(c.endedAt) - Date.parse(c.connectedAt)) / 1000);
  for (const id of [c.userOne, c.userTwo]) { const u = S.users.get(id); if (u && !liveCallOf(id)) u.inCall = false; }
  if (wasRinging && c.kind === 'friend' && !by) emitU(c.userTwo, 'call_rejected', { status: 200, data: { userCallHistoryId: c._id } });
  return true;
}
function callView(c) {
  const a = S.users.get(c.userOne), b = S.users.get(c.userTwo);
  return { _id: c._id, kind: c.kind, callType: c.callType, status: c.status, matchedAt: c.matchedAt, duration: c.duration,
    userOne: a ? pub(a) : { _id: c.userOne }, userTwo: b ? pub(b) : { _id: c.userTwo } };
}
const historyOf = u => [...S.calls.values()].filter(c => party(c, u._id) && !c.hiddenFor.includes(u._id)).reverse().map(callView);

function filterFee(q) {
  const region = num('CoinsForRegionalFilter'), gender = num('CoinsForGenderFilter'), g = lc(q.gender || 'both') !== 'both';
  return q.type === 'Global' ? region + (g ? gender : 0) : (g ? gender : 0);
}
function countCall(u, free) {
  const day = now().slice(0, 10), month = day.slice(0, 7), prev = S.countDay.get(u._id) || '';
  if (prev.slice(0, 7) !== month) u.callCounts.forMonth = '0';
  if (prev !== day) { u.callCounts.forDay = 0; u.callCounts.freeCallCount = 0; }
  S.countDay.set(u._id, day);
  u.callCounts.forDay++; u.callCounts.forMonth = String(+u.callCounts.forMonth + 1);
  if (free) u.callCounts.freeCallCount++;
}
function freeLimitReached(u) {
  return S.countDay.get(u._id) === now().slice(0, 10) && u.callCounts.freeCallCount >= num('FreeCallsPerDay');
}
function normQuery(q) {
  q = q || {};
  return { type: q.type === 'Global' ? 'Global' : 'Regional', gender: q.gender || 'Both', callType: q.callType === 'AUDIO' ? 'AUDIO' : 'VIDEO',
    region: lc(q.countryCode || q.country || q.Country) };
}
function compatible(a, b) { // queue entries
  const ua = S.users.get(a.userId), ub = S.users.get(b.userId);
  if (!ua || !ub || ua === ub || blocked(ua, ub) || a.q.callType !== b.q.callType) return false;
  for (const [x, y, uy] of [[a, b, ub], [b, a, ua]]) {
    if (x.q.type === 'Regional' && x.q.region !== y.q.region) return false;
    if (lc(x.q.gender) !== 'both' && lc(x.q.gender) !== lc(uy.gender)) return false;
  }
  return true;
}
const dequeue = id => { S.queue = S.queue.filter(e => e.userId !== id); };
// Looks for a partner for entry e (same transport); charges both filter fees. -> [call, peerEntry] or null
function findMatch(e) {
  for (;;) {
    S.queue = S.queue.filter(x => (x.via === 'socket' ? io.sockets.sockets.has(x.sid) : Date.now() - x.since < (num('CallEndTime') + 30) * 1000));
    const p = S.queue.find(x => x.via === e.via && compatible(e, x));
    if (!p) return null;
    dequeue(p.userId);
    const up = S.users.get(p.userId), ue = S.users.get(e.userId), fp = filterFee(p.q), fe = filterFee(e.q);
    if (up.gems < fp) { if (p.sid) io.to(p.sid).emit('waiting', { status: 202, data: { messageCode: '202', message: 'Not enough coins for this filter' } }); continue; }
    pay(up, fp, 'Filter', 'Match filter: ' + p.q.type + ' / ' + p.q.gender);
    pay(ue, fe, 'Filter', 'Match filter: ' + e.q.type + ' / ' + e.q.gender);
    countCall(up, fp === 0); countCall(ue, fe === 0);
    const c = newCall('random', up, ue, e.q.callType);
    return [c, p];
  }
}
// Checks fee and free-call limit for a search; -> error text or null
function searchRefused(u, q) {
  const fee = filterFee(q);
  if (u.gems < fee) return ['202', 'You need ' + fee + ' coins to use this filter'];
  if (fee === 0 && freeLimitReached(u)) return ['FREE', 'You have used your ' + num('FreeCallsPerDay') + ' free calls for today. Use a filter to keep matching.'];
  return null;
}
function joinRoom(sock, u, q) {
  const prev = liveCallOf(u._id);
  if (prev && prev.kind === 'random' && endCall(prev)) emitU(otherOf(prev, u._id), 'peer_left', { status: 200, data: { userCallHistoryId: prev._id } });
  dequeue(u._id);
  const e = { userId: u._id, sid: sock.id, via: 'socket', q: normQuery(q), since: Date.now() };
  const no = searchRefused(u, e.q);
  if (no && no[0] === 'FREE') return sock.emit('server_error', { status: 400, data: { action: { actionId: 'FREE_CALL_LIMIT_REACHED', message: no[1] } } });
  if (no) return sock.emit('waiting', { status: 202, data: { messageCode: no[0], message: no[1] } });
  const m = findMatch(e);
  if (!m) { S.queue.push(e); return sock.emit('waiting', { status: 200, data: { messageCode: '200', message: 'Searching for a partner' } }); }
  const [c, p] = m;
  for (const [x, sid] of [[p.userId, p.sid], [u._id, sock.id]]) {
    const y = S.users.get(otherOf(c, x));
    io.to(sid).emit('room_joined', { status: 200, data: { messageCode: '200', message: 'Matched', userCallHistoryId: c._id,
      pairedUser: pub(y), token: '', channel: c.channel, uid: c.uid[x], callType: c.callType } });
  }
}
// One 5-second tick of a random call from user u; the first minute is free, then CoinsPerMinuteRandomCall a minute.
function randomTick(u, c) {
  connect(c);
  c.ticks[u._id] = (c.ticks[u._id] || 0) + 1;
  const due = Math.ceil(c.ticks[u._id] * 5 / 60) - 1, price = num('CoinsPerMinuteRandomCall');
  while ((c.billed[u._id] || 0) < due) {
    if (!pay(u, price, 'Call', 'Random call with ' + label(S.users.get(otherOf(c, u._id)) || {}))) return false;
    c.billed[u._id] = (c.billed[u._id] || 0) + 1;
  }
  return true;
}
// Bills the caller of a friend call for every started minute at the call's rate; -> false when out of coins.
function friendBill(c, minutes) {
  const caller = S.users.get(c.userOne), callee = S.users.get(c.userTwo);
  while (c.billedMinutes < minutes) {
    if (!caller || !callee || !pay(caller, c.rate, 'Call', (c.callType === 'AUDIO' ? 'Audio' : 'Video') + ' call with ' + label(callee))) return false;
    callee.totalEarnings += c.rate;
    c.billedMinutes++;
  }
  return true;
}
function friendRate(callee, callType) { return callType === 'AUDIO' ? num('CoinsForAudioCall') : callee.friendCallingRate; }
function friendOutOfCoins(c) {
  endCall(c);
  for (const id of [c.userOne, c.userTwo]) emitU(id, 'friends_call_error', { status: 202, data: { messageCode: '202', message: 'Call ended: the caller ran out of coins', userCallHistoryId: c._id } });
}

// ---------------------------------------------------------------- group audio rooms (4 seats)
function groupUser(u) { return Object.assign(pub(u), { activeInterface: '' }); }
function leaveGroup(u) {
  for (const g of S.groups.values()) {
    if (!g.members.some(m => m.userId === u._id)) continue;
    g.members = g.members.filter(m => m.userId !== u._id);
    S.lastGroup.set(u._id, g.channelName);
    for (const m of g.members) emitU(m.userId, 'user_left_audio_room', { status: 200, data: { userId: u._id, channelName: g.channelName } });
    if (!g.members.length) S.groups.delete(g.channelName);
    return g.channelName;
  }
  return null;
}
function joinGroup(sock, u) {
  leaveGroup(u);
  let g = [...S.groups.values()].find(x => x.members.length < 4 && x.channelName !== S.lastGroup.get(u._id)
    && !x.members.some(m => { const o = S.users.get(m.userId); return !o || blocked(u, o); }));
  if (!g) { g = { channelName: 'group_' + hex(8), members: [], createdAt: now() }; S.groups.set(g.channelName, g); }
  const uid = ++nextUid;
  g.members.push({ userId: u._id, uid });
  sock.emit('audio_group_joined', { status: 200, data: { appId: '', userId: u._id, channelName: g.channelName, uid, token: '',
    users: g.members.map(m => groupUser(S.users.get(m.userId))) } });
  for (const m of g.members) if (m.userId !== u._id) emitU(m.userId, 'user_joined_audio_room', { status: 200, data: { channelName: g.channelName, users: groupUser(u) } });
}

// ---------------------------------------------------------------- REST
const routes = [];
const R = (method, pattern, auth, fn) => routes.push({ method, re: new RegExp('^/' + pattern + '$'), auth, fn });
const me = c => c.me;

// auth and account
R('POST', 'api/users/signup', 0, c => {
  const email = lc(c.body.email);
  if (!email || !c.body.password) return code('301', 'Email and password are required');
  if (byEmail(email)) return code('301', 'Email already exists');
  return loginReply(newUser({ email, password: hashPw(c.body.password), deviceToken: c.body.deviceToken || '' }), true);
});
R('POST', 'api/(?:users|auth)/login', 0, c => { // email/password login (the Login screen)
  const u = byEmail(c.body.email);
  if (!u || !pwOk(c.body.password, u.password)) return code('301', 'Invalid email or password');
  if (c.body.deviceToken) u.deviceToken = c.body.deviceToken;
  return loginReply(u, !u.userName);
});
R('POST', 'api/auth/social-login', 0, c => {
  const email = lc(c.body.email);
  if (!email) return code('301', 'Email is required');
  const u = byEmail(email) || newUser({ email });
  if (c.body.deviceToken) u.deviceToken = c.body.deviceToken;
  return loginReply(u, !u.userName);
});
R('POST', 'api/auth/login/mobile', 0, c => {
  const mobile = String(c.body.mobile || '').replace(/[^\d+]/g, '');
  if (!mobile) return code('301', 'Mobile number is required');
  const u = [...S.users.values()].find(x => x.mobile === mobile) || newUser({ mobile });
  if (c.body.deviceToken) u.deviceToken = c.body.deviceToken;
  return loginReply(u, !u.userName);
});
R('POST', 'api/auth/forgot-password', 0, c => byEmail(c.body.email)
  ? code('200', 'A password reset mail has been sent') : code('301', 'Invalid email'));
R('POST', 'api/auth/logout', 1, c => { S.tokens.delete(c.token); return code('200', 'Logged out'); });
R('POST', 'api/users/change-password', 1, c => {
  if (!pwOk(c.body.oldPassword, me(c).password) || !c.body.newPassword) return code('301', 'Invalid Password');
  me(c).password = hashPw(c.body.newPassword);
  return code('200', 'Password changed');
});
R('POST', 'api/users/delete/([^/]+)', 1, c => {
  const u = me(c);
  if (c.params[0] !== u._id) return code('301', 'You can only delete your own account');
  for (const [t, id] of S.tokens) if (id === u._id) S.tokens.delete(t);
  dequeue(u._id); leaveGroup(u);
  const call = liveCallOf(u._id);
  if (call && endCall(call)) emitU(otherOf(call, u._id), call.kind === 'friend' ? 'friend_left' : 'peer_left', { status: 200, data: { userCallHistoryId: call._id } });
  for (const o of S.users.values()) { o.friends = o.friends.filter(x => x !== u._id); }
  S.requests = S.requests.filter(q => q.sender !== u._id && q.receiver !== u._id);
  S.users.delete(u._id);
  io.in('u:' + u._id).disconnectSockets(true);
  return code('200', 'Account deleted');
});

// profile
R('POST', 'api/users/check/user-name-exists/([^/]+)', 0, c => {
  const o = byUserName(c.params[0]), self = c.me;
  return o && (!self || o._id !== self._id) ? code('301', 'Username already taken') : code('200', 'Username available');
});
R('POST', 'api/users/validate/referral-code/([^/]+)', 0, c => {
  const o = byReferralCode(c.params[0]);
  return o ? code('200', 'Valid referral code', { userName: o.userName }) : code('301', 'Invalid referral code');
});
R('POST', 'api/users/update/([^/]+)', 1, c => {
  const u = me(c), b = c.body;
  if (c.params[0] !== u._id) return code('301', 'You can only update your own profile');
  if (b.userName !== undefined) {
    const o = byUserName(b.userName);
    if (o && o._id !== u._id) return code('301', 'Username already taken');
    u.userName = String(b.userName).trim();
  }
  if (b.email !== undefined && b.email !== '') {
    const o = byEmail(b.email);
    if (o && o._id !== u._id) return code('301', 'Email already exists');
    u.email = lc(b.email);
  }
  for (const k of ['name', 'country', 'bio']) if (b[k] !== undefined) u[k] = String(b[k]);
  if (b.gender !== undefined) u.gender = lc(b.gender);
  if (b.dob !== undefined && dob(b.dob)) u.dob = dob(b.dob);
  if (b.profileImage) u.profileImage = typeof b.profileImage === 'string' ? { id: '', url: b.profileImage } : { id: b.profileImage.id || '', url: b.profileImage.url || '' };
  if (b.preferences && typeof b.preferences === 'object') u.preferences = Object.assign({}, u.preferences, b.preferences);
  if (b.referralCodeUsed && !u.referralCodeUsed) {
    const r = byReferralCode(b.referralCodeUsed);
    if (r && r !== u) {
      u.referralCodeUsed = referralCode(r);
      credit(u, num('CoinsForReferral'), 'Referral', 'Referral bonus (code of ' + label(r) + ')');
      credit(r, num('CoinsForReferral'), 'Referral', 'Referral bonus (' + label(u) + ' joined)');
    }
  }
  u.updatedAt = now();
  return Object.assign(full(u), { messageCode: '200', message: 'Profile updated' });
});
R('POST', 'api/users/get/([^/]+)', 1, c => {
  const u = S.users.get(c.params[0]);
  if (!u) return code('301', 'No such user exists anymore');
  return Object.assign(u === me(c) ? full(u) : pub(u), { messageCode: '200' });
});
function upload(c, resource) {
  const f = c.file;
  if (!f || !f.data.length) return code('301', 'No file received');
  const id = oid() + (path.extname(f.filename || '').replace(/[^.\w]/g, '') || '.jpg');
  S.files.set(id, f);
  const url = base + 'files/' + id;
  if (resource) me(c).resources.push(url);
  return code('200', 'Uploaded', { profileImage: { id, url } });
}
R('POST', 'api/file-upload', 1, c => upload(c, false));
R('POST', 'api/resource/upload', 1, c => upload(c, true));
R('GET', 'api/users/get-friendcall-rate', 1, c => code('200', 'ok', { rate: me(c).friendCallingRate }));
R('POST', 'api/users/set-friendcall-rate', 1, c => {
  const rate = parseInt(c.body.rate, 10);
  if (!(rate >= num('MinFriendCallRate'))) return code('301', 'The rate must be at least ' + num('MinFriendCallRate') + ' coins');
  me(c).friendCallingRate = rate;
  return code('200', 'Rate updated', { rate });
});
R('GET', 'api/users/get-friendcall-rate-for', 1, c => {
  const o = S.users.get(c.query.get('userId') || '');
  return o ? code('200', 'ok', { rate: o.friendCallingRate }) : code('301', 'No such user');
});
R('GET', 'api/users/get-rtm-token/([^/]*)', 1, () => code('200', 'ok', { tokenRtm: '' }));

// explore, search, call history
R('GET', 'api/users/get-matching-users/([^/]+)', 1, c => {
  const t = lc(c.params[0]), u = me(c);
  return [...S.users.values()].filter(o => o !== u && !blocked(u, o) && o.userName
    && (lc(o.userName).includes(t) || lc(o.name).includes(t) || String(o.profileId) === t))
    .map(o => Object.assign(pub(o), { status: friends(u, o) ? 'friends' : friendStatus(u, o) === 'Pending' ? 'request' : 'none' }));
});
R('GET', 'api/matches', 1, c => code('200', 'ok', { userHistory: historyOf(me(c)) }));
R('POST', 'api/matches/remove-match/([^/]+)', 1, c => {
  const call = S.calls.get(c.params[0]);
  if (!call || !party(call, me(c)._id)) return code('301', 'No such call');
  call.hiddenFor.push(me(c)._id);
  return code('200', 'Removed');
});

// friends
function requestByRest(c, r) {
  const [mc, message, q] = friendRequest(me(c), r);
  if (mc === '200') emitU(r._id, 'request_recieved', { status: 200, data: { messageCode: '200', message: label(me(c)) + ' sent you a friend request', friendRequest: requestView(q), sender: me(c)._id } });
  return code(mc, message, { _id: q ? q._id : '', friendRequest: q ? requestView(q) : { receiver: { _id: r ? r._id : '' } } });
}
R('POST', 'api/friends/add-friend/([^/]+)', 1, c => requestByRest(c, S.users.get(c.params[0])));
R('POST', 'api/friends/add/([^/]+)', 1, c => requestByRest(c, byUserName(c.params[0])));
R('POST', 'api/friends/update/request/([^/]+)', 1, c => {
  const [mc, message, q] = answerRequest(me(c), c.params[0], c.body.status);
  if (mc === '200') for (const id of [q.sender, q.receiver]) emitU(id, 'request_updated', { status: 200, data: { messageCode: '200', message, updatedRequest: requestView(q) } });
  return code(mc, message);
});
R('POST', 'api/friends/unfriend/([^/]+)', 1, c => {
  const o = S.users.get(c.params[0]);
  if (!o || !friends(me(c), o)) return code('301', 'Not a friend');
  unfriend(me(c), o);
  return code('200', 'Unfriended');
});

// messages
R('GET', 'api/messages', 1, c => {
  const u = me(c), last = new Map(), unread = new Map();
  for (const m of S.messages) {
    if ((m.sender !== u._id && m.receiver !== u._id) || m.hiddenFor.includes(u._id)) continue;
    const o = m.sender === u._id ? m.receiver : m.sender;
    last.set(o, m);
    if (m.receiver === u._id && !m.isRead) unread.set(o, (unread.get(o) || 0) + 1);
  }
  const list = [...last.entries()].filter(([o]) => S.users.has(o)).map(([o, m]) => Object.assign(messageView(m), { unreadCount: unread.get(o) || 0 }));
  return code('200', 'ok', { messages: list.sort((a, b) => a.timestamp.localeCompare(b.timestamp)) }); // oldest first: Messages reads from the end
});
R('POST', 'api/messages/get-by-userid/([^/]+)', 1, c => {
  const u = me(c), o = S.users.get(c.params[0]);
  if (!o) return code('301', 'No such user');
  const list = S.messages.filter(m => chatOf(m, u._id, o._id) && !m.hiddenFor.includes(u._id)).reverse().map(messageView);
  return code('200', 'ok', { channelName: 'chat_' + [u._id, o._id].sort().join('_'), lastSeen: o.lastSeen, messages: list });
});
function hideChat(u, oId) { let n = 0; for (const m of S.messages) if (chatOf(m, u._id, oId) && !m.hiddenFor.includes(u._id)) { m.hiddenFor.push(u._id); n++; } return n; }
R('POST', 'api/messages/delete/([^/]+)', 1, c => {
  if (!S.users.has(c.params[0])) return code('301', 'No such user');
  return code('200', hideChat(me(c), c.params[0]) + ' messages deleted');
});
R('POST', 'api/messages/delete-and-block/([^/]+)', 1, c => {
  const u = me(c), o = S.users.get(c.params[0]);
  if (!o || o === u) return code('301', 'No such user');
  hideChat(u, o._id);
  if (!u.blocked.includes(o._id)) u.blocked.push(o._id);
  return code('200', 'Chat deleted and user blocked');
});

// love, gifts
R('GET', 'api/love-history', 1, c => code('200', 'ok', { loveHistory: S.love.filter(l => l.sender === me(c)._id || l.receiver === me(c)._id).reverse()
  .map(l => ({ _id: l._id, createdAt: l.createdAt, sender: pub(S.users.get(l.sender) || { _id: l.sender }), receiver: pub(S.users.get(l.receiver) || { _id: l.receiver }) })) }));
R('POST', 'api/love-history', 1, c => {
  const r = S.users.get(c.body.receiver);
  if (!r || r === me(c)) return code('301', 'Invalid receiver');
  sendLove(me(c), r);
  emitU(r._id, 'love_recieved', { status: 200, data: { sender: me(c)._id, love: r.love } });
  return code('200', 'Love sent', { love: r.love });
});
R('GET', 'api/gifts-config', 1, () => code('200', 'ok', { giftsConfigs: D.giftsConfigs }));
R('POST', 'api/gifts-history', 1, c => {
  const r = S.users.get(c.body.receiver);
  if (!r || r === me(c)) return code('301', 'Invalid receiver');
  if (!giveGift(me(c), r, int(c.body.gems), int(c.body.superLove), c.body.giftsConfigImage || '', null)) return code('202', 'Not enough coins', { senderGems: me(c).gems });
  return code('200', 'Gift sent', { senderGems: me(c).gems });
});
R('GET', 'api/users/redeem-super-love', 1, c => {
  const u = me(c), per = num('SuperLovePerBox'), gems = num('GemsPerSuperLoveBox');
  if (u.superLove < per) return code('301', 'You need ' + per + ' super love to open a box');
  u.superLove -= per;
  credit(u, gems, 'Redeemed', 'Super love box opened');
  return code('200', 'You won ' + gems + ' coins', { gems, superLove: u.superLove, totalGems: u.gems });
});

// coins: packs, history, purchases (billing answers unpaid: only paymentStatus "Success" with debit false credits)
R('GET', 'api/gems-config', 1, () => code('200', 'ok', { gemsConfigs: D.gemsConfigs }));
function gemsPost(c) {
  const u = me(c), b = c.body, n = int(b.gems);
  if (!Object.keys(b).length) return code('200', 'ok'); // health check before a purchase
  if (b.debit === true || b.debit === 'true') {
    return pay(u, n, b.category || 'Redeemed', b.description || '', { image: b.image || '' })
      ? code('200', 'Coins used', { gems: u.gems }) : code('302', 'Not enough coins', { gems: u.gems });
  }
  const purchase = b.isInAppPurchase !== undefined || b.paymentStatus !== undefined || b.payment_details !== undefined;
  const adRewards = [num('CoinsForWatchingAd'), ...D.gemsConfigs.filter(p => p.offerPrice === 'is_ad_video').map(p => int(p.offerGemsCount))];
  const ok = n > 0 && (purchase ? b.paymentStatus === 'Success' : adRewards.includes(n));
  const extra = { image: b.image || '', isInAppPurchase: !!b.isInAppPurchase, paymentStatus: b.paymentStatus || '',
    payment_details: b.payment_details || null, packageId: b.packageId || '', credited: ok };
  if (ok) credit(u, n, b.category || 'Payment', b.description || '', extra);
  else ledger(u, n, false, b.category || 'Payment', b.description || '', extra);
  return ok ? code('200', 'Coins added', { gems: u.gems }) : purchase ? code('200', 'Payment not completed', { gems: u.gems }) : code('301', 'Invalid reward', { gems: u.gems });
}
R('POST', 'api/gems-history/?', 1, gemsPost);
R('POST', 'api/gems-history/purchase', 1, gemsPost);
R('POST', 'api/v1/central-payment/process', 1, gemsPost);
R('GET', 'api/gems-history', 1, c => {
  const onlyPurchases = c.query.get('isInAppPurchase') === 'true';
  return code('200', 'ok', { gemsHistory: S.gems.filter(g => g.user === me(c)._id && (!onlyPurchases || (g.isInAppPurchase && g.credited))).reverse() });
});

// random matching over REST (RandomConnect / API mode); partners exchange credentials over Agora RTM
R('POST', 'api/matches', 1, c => {
  const u = me(c), q = Object.fromEntries(c.query);
  dequeue(u._id);
  const e = { userId: u._id, via: 'rest', roomId: String(c.body.roomId || ''), q: normQuery(Object.assign({ callType: c.body.callType }, q)), since: Date.now() };
  const no = searchRefused(u, e.q);
  if (no) return code('202', no[1]);
  const m = findMatch(e);
  if (!m) { S.queue.push(e); return code('201', 'Searching User...'); }
  const [call, p] = m, o = S.users.get(p.userId);
  return code('200', 'Matched', { user: Object.assign(pub(o), { roomId: p.roomId }), channel: call.channel,
    userOneToken: '', userOneUniqueId: call.uid[u._id], userTwoToken: '', userTwoUniqueId: call.uid[o._id], tokenRtm: '',
    userCallHistId: call._id, matchUserCallHistId: call._id });
});
R('POST', 'api/users/remove-from-online-match-search', 1, c => { dequeue(me(c)._id); return code('200', 'Removed from search'); });
const gemsOf = id => { const u = S.users.get(id); return u ? u.gems : 0; };
R('POST', 'api/matches/call-connected', 1, c => {
  const call = liveCallBetween(c.body.userOneId, c.body.userTwoId || me(c)._id, 'random');
  if (!call) return code('301', 'No such call');
  connect(call);
  return code('200', 'Connected', { userOne: { gemsRemaining: gemsOf(c.body.userOneId) }, userTwo: { gemsRemaining: gemsOf(c.body.userTwoId || me(c)._id) } });
});
R('POST', 'api/matches/update-call-duration', 1, c => {
  const ids = [c.body.userOne, c.body.userTwo || me(c)._id], call = liveCallBetween(ids[0], ids[1], 'random');
  if (!call) return code('301', 'No such call');
  for (const id of ids) for (let i = 0; i < 12; i++) if (!randomTick(S.users.get(id), call)) { endCall(call); return code('202', 'Insufficient coins', { user: { id, coinsForNext1Min: false } }); }
  const price = num('CoinsPerMinuteRandomCall'), v = id => ({ gemsRemaining: gemsOf(id), coinsForNext1Min: gemsOf(id) >= price, coinsForNext2Min: gemsOf(id) >= 2 * price });
  return code('200', 'ok', { userOne: v(ids[0]), userTwo: v(ids[1]) });
});
R('POST', 'api/matches/call-end', 1, c => {
  const call = liveCallBetween(c.body.userOne, c.body.userTwo || me(c)._id, 'random');
  return call && endCall(call) ? code('200', 'Call ended', { duration: call.duration }) : code('301', 'No such call');
});
R('POST', 'api/matches/updateCallStats', 1, c => {
  const call = S.calls.get(c.body.callHistId);
  if (call) call.logs.push(Object.assign({ at: now(), user: me(c)._id }, c.body));
  return code(call ? '200' : '301', call ? 'ok' : 'No such call');
});

// friend calls over REST (the live flow is on the socket)
R('POST', 'api/matches/friend-call/initiated', 1, c => {
  const f = S.users.get(c.body.userTwo);
  if (!f || f === me(c)) return code('301', 'No such user');
  if (me(c).gems < friendRate(f, 'VIDEO')) return code('202', 'Not enough coins');
  return code('200', 'ok', { token: '', tokenRtm: '', channel: 'friend_' + hex(8), uid: ++nextUid });
});
R('POST', 'api/matches/friend-call/pick-up', 1, c => {
  const call = [...S.calls.values()].reverse().find(x => x.kind === 'friend' && x.status === 'ringing' && x.userTwo === me(c)._id);
  if (!call) return code('301', 'No incoming call');
  call.status = 'accepted';
  emitU(call.userOne, 'call_accepted', { status: 200, data: { userCallHistoryId: call._id } });
  return code('200', 'Call accepted', { userCallHistoryId: call._id });
});
R('POST', 'api/matches/friend-call/register-call-duration', 1, c => {
  const call = liveCallBetween(c.body.userOne || me(c)._id, c.body.userTwo, 'friend');
  if (!call) return code('301', 'No such call');
  connect(call);
  if (!friendBill(call, call.billedMinutes + 1)) { friendOutOfCoins(call); return code('202', 'Not enough coins', { user: { coinsForNext2Min: false } }); }
  const g = gemsOf(call.userOne);
  return code('200', 'ok', { user: { gemsRemaining: g, coinsForNext2Min: g >= 2 * call.rate } });
});
R('POST', 'api/matches/friend-call/call-end', 1, c => {
  const call = liveCallBetween(c.body.userOne || me(c)._id, c.body.userTwo, 'friend');
  if (!call || !endCall(call)) return code('301', 'No such call');
  emitU(otherOf(call, me(c)._id), 'friend_left', { status: 200, data: { userCallHistoryId: call._id } });
  return code('200', 'Call ended', { duration: call.duration });
});

// report, block
R('POST', 'api/users/report', 1, c => {
  const o = S.users.get(c.body.user || c.body.receiver);
  if (!o || o === me(c)) return code('301', 'No such user');
  o.reportedCount++;
  S.reports.push({ _id: oid(), reporter: me(c)._id, user: o._id, type: c.body.type || '', comments: c.body.comments || '', createdAt: now() });
  return code('200', 'Reported');
});
R('GET', 'api/users/blocked', 1, c => code('200', 'ok', { blocked: me(c).blocked.map(id => S.users.get(id)).filter(Boolean).map(pub) }));
R('GET', 'api/users/unblock', 1, c => {
  const u = me(c), id = c.query.get('userId') || '';
  if (!u.blocked.includes(id)) return code('301', 'User is not blocked');
  u.blocked = u.blocked.filter(x => x !== id);
  return code('200', 'success');
});

// config, feedback
R('GET', 'api/config', 0, c => {
  const type = c.query.get('type') || '', key = Object.keys(D.config).find(k => lc(k) === lc(type));
  return key ? code('200', 'ok', { config: D.config[key] }) : code('301', 'Unknown config type');
});
R('POST', 'api/feedback', 1, c => {
  if (!String(c.body.feedback || '').trim()) return code('301', 'Feedback is empty');
  S.feedback.push({ _id: oid(), user: me(c)._id, feedback: String(c.body.feedback), rating: int(c.body.rating), createdAt: now() });
  return code('200', 'Thanks for your feedback');
});

// games host (pub.gamezop.com-style v3 API), files, placeholder art, geo look-up (ip-api-style)
R('GET', 'v3/games', 0, () => ({ games: D.games.map(g => Object.assign({}, g, { url: base + 'games/play/' + g.code,
  assets: { square: base + 'img/game-' + g.code + '-square.png', cover: base + 'img/game-' + g.code + '-cover.png', brick: base + 'img/game-' + g.code + '-brick.png' } })) }));
R('GET', 'games/play/([^/]+)', 0, c => {
  const g = D.games.find(x => x.code === c.params[0]);
  if (!g) return null;
  const esc = s => String(s).replace(/[&<>"]/g, ch => '&#' + ch.charCodeAt(0) + ';');
  return { raw: Buffer.from('<!doctype html><html><head><meta name="viewport" content="width=device-width"><title>' + esc(g.name.en)
    + '</title></head><body><h1>' + esc(g.name.en) + '</h1><p>' + esc(g.description.en) + '</p></body></html>'), type: 'text/html; charset=utf-8' };
});
R('GET', 'files/([^/]+)', 0, c => { const f = S.files.get(c.params[0]); return f ? { raw: f.data, type: f.type || 'application/octet-stream' } : null; });
R('GET', 'img/([^/]+)\\.png', 0, c => ({ raw: png(c.params[0]), type: 'image/png' }));
R('GET', 'anim/([^/]+)\\.json', 0, c => lottie(c.params[0]));
R('GET', 'json', 0, () => D.geo);
R('GET', '(\\d+)', 0, c => { // an influencer's CTA page (ProfileOwn opens URI.cta_url + profileId)
  const u = [...S.users.values()].find(x => x.influencer && String(x.profileId) === c.params[0]);
  if (!u) return null;
  const esc = s => String(s).replace(/[&<>"]/g, ch => '&#' + ch.charCodeAt(0) + ';');
  return { raw: Buffer.from('<!doctype html><html><head><meta name="viewport" content="width=device-width"><title>' + esc(u.name) + '</title></head><body><h1>'
    + esc(u.name) + '</h1><p>' + esc(u.bio) + '</p><p>Video call with me: ' + u.friendCallingRate + ' coins a minute</p></body></html>'), type: 'text/html; charset=utf-8' };
});
R('GET', '', 0, () => code('200', 'ok'));

// A solid 48x48 PNG whose colour comes from the name (placeholder art for gifts, packs, games).
const CRC = Array.from({ length: 256 }, (_, n) => { let c = n; for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1; return c >>> 0; });
function png(name) {
  const h = crypto.createHash('md5').update(name).digest(), size = 48;
  const chunk = (t, d) => { const b = Buffer.concat([Buffer.from(t), d]); let c = 0xffffffff; for (const x of b) c = CRC[(c ^ x) & 255] ^ (c >>> 8);
    const len = Buffer.alloc(4), crc = Buffer.alloc(4); len.writeUInt32BE(d.length); crc.writeUInt32BE((c ^ 0xffffffff) >>> 0); return Buffer.concat([len, b, crc]); };
  const ihdr = Buffer.alloc(13); ihdr.writeUInt32BE(size, 0); ihdr.writeUInt32BE(size, 4); ihdr[8] = 8; ihdr[9] = 2;
  const row = Buffer.concat([Buffer.from([0]), Buffer.concat(Array(size).fill(Buffer.from([64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160])))]);
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr), chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(size).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}
// A one-second Lottie animation of a single solid square (love sent / received).
function lottie(name) {
  const col = name.includes('receive') ? [0.9, 0.2, 0.4] : [0.95, 0.3, 0.3], k = v => ({ a: 0, k: v });
  return { v: '5.5.2', fr: 30, ip: 0, op: 30, w: 200, h: 200, nm: name, ddd: 0, assets: [], layers: [{ ddd: 0, ind: 1, ty: 4, nm: 'square', sr: 1, ip: 0, op: 30, st: 0, bm: 0,
    ks: { o: k(100), r: k(0), p: k([100, 100, 0]), a: k([0, 0, 0]), s: { a: 1, k: [{ t: 0, s: [40, 40, 100], i: { x: [0.5], y: [1] }, o: { x: [0.5], y: [0] } }, { t: 30, s: [100, 100, 100] }] } },
    shapes: [{ ty: 'rc', nm: 'r', d: 1, s: k([120, 120]), p: k([0, 0]), r: k(16) }, { ty: 'fl', nm: 'f', c: k(col.concat(1)), o: k(100), r: 1 }] }] };
}

// multipart/form-data: the first part with a filename is the file; other parts are fields.
function multipart(buf, boundary) {
  const out = { fields: {}, file: null }, sep = Buffer.from('--' + boundary);
  let pos = buf.indexOf(sep);
  while (pos >= 0) {
    const start = pos + sep.length + 2, next = buf.indexOf(sep, start);
    if (next < 0) break;
    const part = buf.subarray(start, next - 2), split = part.indexOf('\r\n\r\n');
    if (split >= 0) {
      const head = part.subarray(0, split).toString(), data = part.subarray(split + 4);
      const name = (head.match(/name="([^"]*)"/) || [])[1] || '', filename = (head.match(/filename="([^"]*)"/) || [])[1];
      if (filename !== undefined) { if (!out.file) out.file = { filename, type: (head.match(/content-type:\s*([^\r\n]+)/i) || [])[1], data: Buffer.from(data) }; }
      else out.fields[name] = data.toString();
    }
    pos = next;
  }
  return out;
}

function tokenFrom(h) { const t = String(h || '').replace(/^Bearer\s+/i, '').trim(); return t && S.tokens.has(t) ? t : null; }

function handle(req, res) {
  const chunks = []; let size = 0;
  req.on('data', d => { size += d.length; if (size > 30e6) { res.writeHead(413); res.end(); req.destroy(); } else chunks.push(d); });
  req.on('end', () => respond(req, res, Buffer.concat(chunks)));
}
// Requests that ask for an upgrade other than socket.io's (e.g. java.net.http's h2c) are answered as plain HTTP/1.1.
function plainUpgrade(req, socket, head) {
  if (req.url.startsWith('/socket.io/')) return;
  const len = parseInt(req.headers['content-length'], 10) || 0, chunks = [head];
  let got = head.length;
  const go = () => {
    socket.removeListener('data', more);
    const res = new http.ServerResponse(req);
    res.shouldKeepAlive = false; res.assignSocket(socket); res.on('finish', () => socket.end());
    respond(req, res, Buffer.concat(chunks).subarray(0, len));
  };
  const more = d => { chunks.push(d); got += d.length; if (got >= len) go(); };
  if (got >= len) go(); else socket.on('data', more);
}
function respond(req, res, raw) {
  const send = (status, body, type) => { if (res.writableEnded) return; res.writeHead(status, { 'Content-Type': type || 'application/json; charset=utf-8' }); res.end(body); };
  try {
    const url = new URL(req.url.replace(/ /g, '%20'), 'http://x');
    const route = routes.map(r => [r, r.method === req.method && url.pathname.match(r.re)]).find(([, m]) => m);
    if (!route) return send(404, JSON.stringify(code('404', 'Not found')));
    const [r, m] = route, ctype = req.headers['content-type'] || '';
    const c = { query: url.searchParams, params: m.slice(1).map(p => { try { return decodeURIComponent(p); } catch (e) { return p; } }), body: {}, file: null };
    const bnd = ctype.match(/boundary=(?:"([^"]+)"|([^;]+))/i);
    if (/multipart\/form-data/i.test(ctype) && bnd) { const mp = multipart(raw, bnd[1] || bnd[2]); c.body = mp.fields; c.file = mp.file; }
    else if (/x-www-form-urlencoded/i.test(ctype)) c.body = Object.fromEntries(new URLSearchParams(raw.toString()));
    else if (/json/i.test(ctype) || /^\s*[[{]/.test(raw.subarray(0, 8).toString())) { try { c.body = JSON.parse(raw.toString() || '{}') || {}; } catch (e) { c.body = {}; } }
    else if (raw.length) c.file = { filename: '', type: ctype, data: raw };
    c.token = tokenFrom(req.headers.authorization) || tokenFrom(req.headers['x-access-token']) || tokenFrom(req.headers.token);
    c.me = c.token ? S.users.get(S.tokens.get(c.token)) : null;
    if (r.auth && !c.me) return send(200, JSON.stringify(code('401', 'Session expired')));
    const out = r.fn(c);
    if (out === null || out === undefined) return send(404, JSON.stringify(code('404', 'Not found')));
    if (out.raw) return send(200, out.raw, out.type);
    send(200, JSON.stringify(out));
  } catch (e) {
    console.error(e);
    send(500, JSON.stringify(code('500', String(e.message))));
  }
}

// ---------------------------------------------------------------- socket.io
function onConnection(sock) {
  const h = sock.handshake;
  const token = tokenFrom(h.auth && h.auth.token) || tokenFrom(h.query.token) || tokenFrom(h.headers.authorization)
    || tokenFrom(h.headers['x-access-token']) || tokenFrom(h.headers.token);
  const first = token && S.users.get(S.tokens.get(token));
  if (!first) { sock.emit('invalid_params', { status: 401, data: { messageCode: '401', message: 'Invalid or expired token' } }); setTimeout(() => sock.disconnect(true), 100); return; }
  const uid = first._id;
  if (!S.sockets.has(uid)) S.sockets.set(uid, new Set());
  S.sockets.get(uid).add(sock.id);
  clearTimeout(S.graceTimers.get(uid));
  sock.join('u:' + uid);
  first.activeSocket = sock.id; first.lastSeen = now();

  const on = (ev, fn) => sock.on(ev, (...args) => {
    const ack = typeof args[args.length - 1] === 'function' ? args.pop() : null;
    let p = args[0];
    if (typeof p === 'string') { try { p = JSON.parse(p); } catch (e) { p = {}; } }
    p = p && typeof p === 'object' ? p : {};
    const u = S.users.get(uid); // a socket that connected with a valid token is answered until it disconnects
    if (!u) { sock.emit('invalid_params', { status: 401, data: { messageCode: '401', message: 'Session expired' } }); if (ack) ack({ status: 401, messageCode: '401' }); return; }
    try { fn(u, p.body && typeof p.body === 'object' ? p.body : p, ack || (() => {}), p); }
    catch (e) { console.error(ev, e); if (ack) ack({ status: 500, data: { message: String(e.message) } }); }
  });
  const toSelf = (ev, payload) => sock.emit(ev, payload);
  const callFor = (u, b, kind) => { const c = S.calls.get(b.userCallHistoryId); return c && party(c, u._id) && (!kind || c.kind === kind) ? c : null; };

  // random 1:1
  on('join_room', (u, b, ack, p) => joinRoom(sock, u, p.query || b.query || b));
  on('waiting_time_over', u => dequeue(u._id));
  on('random_call_connected_v2', (u, b) => { const c = callFor(u, b, 'random'); if (!c) return toSelf('server_error', killInvalid()); if (live(c)) connect(c); });
  on('update_duration_v2', (u, b) => {
    const c = callFor(u, b, 'random');
    if (!c || !live(c)) return toSelf('server_error', killInvalid());
    if (randomTick(u, c)) return toSelf('duration_updated', { status: 200, data: { user: { id: u._id, gemsRemaining: u.gems, coinsForNext1Min: u.gems >= num('CoinsPerMinuteRandomCall') } } });
    endCall(c);
    toSelf('insufficient_gems', { status: 202, data: { message: 'Call disconnected due to insufficient coins', messageCode: '202', user: { id: u._id, coinsForNext1Min: false } } });
    emitU(otherOf(c, u._id), 'peer_left', { status: 200, data: { userCallHistoryId: c._id } });
  });
  on('leave_room_v2', (u, b) => {
    const c = callFor(u, b, 'random') || liveCallBetween(u._id, b.receiver, 'random');
    if (c && endCall(c)) emitU(otherOf(c, u._id), 'peer_left', { status: 200, data: { userCallHistoryId: c._id } });
  });
  on('send_message', (u, b) => chat(u, b.friendId || b.receiver, b.message));
  on('send_friend_message', (u, b) => chat(u, b.friendId || b.receiver, b.message));
  function chat(u, to, message) {
    const r = S.users.get(to);
    if (!r || blocked(u, r)) return toSelf('message_sent', { statue: '301', status: 301, data: { message: String(message || '') } });
    emitU(r._id, 'message_recieved', { status: 200, data: { message: String(message || ''), sender: u._id } });
    toSelf('message_sent', { statue: '200', status: 200, data: { message: String(message || '') } });
  }
  function gift(u, to, b) {
    const r = S.users.get(to), image = b.giftsConfigImage || '';
    const g = D.giftsConfigs.find(x => x._id === b.giftsConfigId || (image && x.giftsConfigImage === image));
    if (!r || r === u) return toSelf('gift_sent', { status: 301, data: { messageCode: '301', message: 'Invalid receiver', senderGems: u.gems } });
    if (!giveGift(u, r, g ? g.gems : int(b.gems), g ? g.superLove : int(b.superLove), g ? g.giftsConfigImage : image, g))
      return toSelf('gift_sent', { status: 202, data: { messageCode: '202', message: 'Not enough coins', senderGems: u.gems } });
    toSelf('gift_sent', { status: 200, data: { messageCode: '200', message: 'Gift sent', senderGems: u.gems } });
    emitU(r._id, 'gift_recieved', { status: 200, data: { sender: u._id, messageCode: '200', message: label(u) + ' sent you a gift',
      senderGems: u.gems, recieverGems: r.gems, giftsConfigImage: g ? g.giftsConfigImage : image, superLove: r.superLove } });
    return g;
  }
  on('send_gift', (u, b) => gift(u, b.receiver, b));
  on('send_friend_gift', (u, b) => gift(u, b.friendId || b.receiver, b));
  on('send_love', (u, b) => {
    const r = S.users.get(b.receiver);
    if (!r || r === u) return;
    sendLove(u, r);
    toSelf('love_sent', { status: 200, data: { receiver: r._id, love: r.love } });
    emitU(r._id, 'love_recieved', { status: 200, data: { sender: u._id, love: r.love } });
  });
  on('send_friend_request', (u, b) => {
    const r = S.users.get(b.receiver) || (!b.receiver && byUserName(b.userName)) || null;
    const [mc, message, q] = friendRequest(u, r);
    toSelf('request_sent', { status: 200, data: { messageCode: mc, message, friendRequest: q ? requestView(q) : {} } });
    if (mc === '200') emitU(r._id, 'request_recieved', { status: 200, data: { messageCode: '200', message: label(u) + ' sent you a friend request', friendRequest: requestView(q), sender: u._id } });
  });
  on('update_friend_request', (u, b) => {
    const [mc, message, q] = answerRequest(u, b.requestId, b.status);
    if (mc !== '200') return toSelf('request_updated', { status: 200, data: { messageCode: mc, message, updatedRequest: q ? requestView(q) : {} } });
    for (const id of [q.sender, q.receiver]) emitU(id, 'request_updated', { status: 200, data: { messageCode: '200', message, updatedRequest: requestView(q) } });
  });
  for (const [ev, out] of [['hold_call', 'call_on_hold'], ['resume_call', 'call_resumed']])
    on(ev, (u, b) => { if (S.users.has(b.receiver)) emitU(b.receiver, out, { status: 200, body: { type: b.type || 'random', receiver: u._id } }); });
  for (const [ev, out] of [['convert_to_video', 'convert_to_video_request'], ['friend_call_audio_to_video', 'friend_call_convert_to_video_request'], ['approve_video_request', 'approve_video_conversion']])
    on(ev, (u, b) => { const c = callFor(u, b); if (c && live(c)) emitU(otherOf(c, u._id), out, { status: 200, data: { userCallHistoryId: c._id } }); else toSelf('server_error', killInvalid()); });
  on('upgrade_friend_call_audio_to_video', (u, b, ack) => {
    const c = callFor(u, b);
    if (!c || !live(c)) return ack({ status: 400, data: { message: 'Invalid call history id' } });
    if (c.callType !== 'VIDEO') { c.callType = 'VIDEO'; if (c.kind === 'friend') c.rate = friendRate(S.users.get(c.userTwo) || u, 'VIDEO'); }
    ack({ status: 200, data: { userCallHistoryId: c._id, callType: c.callType } });
  });
  on('update_call_stats', (u, b) => {
    if (b.inCall !== undefined) u.inCall = b.inCall === true || b.inCall === 'true';
    const c = S.calls.get(b.callHistId);
    if (c && party(c, u._id)) c.logs.push(Object.assign({ at: now(), user: u._id }, b));
  });

  // friend calls
  on('call_friend_v2', (u, b, ack) => {
    const f = S.users.get(b.friendId), type = b.callType === 'AUDIO' ? 'AUDIO' : 'VIDEO';
    const fail = m => { toSelf('server_error', { status: 400, data: { action: { actionId: 'SHOW_ERROR_TOAST', message: m } } }); ack({ status: 400, data: { message: m } }); };
    if (!f || f === u) return fail('User not found');
    if (blocked(u, f)) return fail('You cannot call this user');
    if (f.blockedByAdmin) return fail('User is blocked.');
    if (!online(f)) return fail(label(f) + ' is offline');
    const mine = liveCallOf(u._id);
    if (mine && endCall(mine)) emitU(otherOf(mine, u._id), mine.kind === 'friend' ? 'friend_left' : 'peer_left', { status: 200, data: { userCallHistoryId: mine._id } });
    if (liveCallOf(f._id)) return fail(label(f) + ' is busy on another call');
    const rate = friendRate(f, type);
    if (u.gems < rate) return fail('You need at least ' + rate + ' coins for this call');
    const c = newCall('friend', u, f, type);
    c.rate = rate;
    ack({ status: 200, data: { token: '', channel: c.channel, uid: c.uid[u._id], userCallHistoryId: c._id, callType: type } });
    emitU(f._id, 'friend_calling', { status: 200, data: { token: '', uid: c.uid[f._id], channel: c.channel, userCallHistoryId: c._id, callType: type,
      pairedUser: pub(u), friend: pub(u) } });
    setTimeout(() => { if (c.status === 'ringing' && endCall(c, 'missed')) emitU(c.userOne, 'call_rejected', { status: 200, data: { userCallHistoryId: c._id, message: 'No answer' } }); },
      (num('CallEndTime') + 15) * 1000).unref();
  });
  on('call_received', (u, b, ack) => {
    const c = callFor(u, b, 'friend');
    if (c && c.status === 'ringing' && c.userTwo === u._id) emitU(c.userOne, 'call_ringing', { status: 200, data: { message: 'Ringing', userCallHistoryId: c._id } });
    ack({ status: c ? 200 : 400 });
  });
  on('accept_call_v2', (u, b) => {
    const c = b.userCallHistoryId ? callFor(u, b, 'friend') : liveCallBetween(u._id, b.friendId, 'friend');
    if (!c || c.userTwo !== u._id || c.status !== 'ringing') return toSelf('server_error', killInvalid('Invalid Calling ID'));
    c.status = 'accepted';
    emitU(c.userOne, 'call_accepted', { status: 200, data: { userCallHistoryId: c._id } });
    if (!b.userCallHistoryId) toSelf('call_connected', { status: 200, data: { token: '', channel: c.channel, uid: c.uid[u._id], userCallHistoryId: c._id } });
  });
  on('friend_call_connected_v2', (u, b, ack) => {
    const c = callFor(u, b, 'friend');
    if (c && live(c)) connect(c);
    ack({ status: c ? 200 : 400, data: { userCallHistoryId: b.userCallHistoryId } });
  });
  on('update_friend_call_duration_v2', (u, b) => {
    const c = callFor(u, b, 'friend');
    if (!c || !live(c)) return toSelf('server_error', killInvalid());
    connect(c);
    c.ticks[u._id] = (c.ticks[u._id] || 0) + 1;
    if (!friendBill(c, Math.ceil(Math.max(...Object.values(c.ticks)) * 5 / 60))) return friendOutOfCoins(c);
    toSelf('friend_call_duration_updated', { status: 200, data: { message: c.billedMinutes + ' minute(s) billed', userCallHistoryId: c._id,
      gemsRemaining: u._id === c.userOne ? u.gems : undefined } });
  });
  const hangUp = (u, c, ev) => { // the ringing callee always gets call_rejected, which clears its ringing notification
    if (!c) return;
    const ringing = c.status === 'ringing', p = { status: 200, data: { userCallHistoryId: c._id } };
    if (!endCall(c, c.userTwo === u._id ? 'rejected' : 'cancelled', u._id)) return;
    emitU(otherOf(c, u._id), ev, p);
    if (ringing && ev !== 'call_rejected') emitU(otherOf(c, u._id), 'call_rejected', p);
  };
  on('reject_call_v2', (u, b, ack) => { hangUp(u, callFor(u, b, 'friend'), 'call_rejected'); ack({ status: 200, data: { userCallHistoryId: b.userCallHistoryId } }); });
  // legacy CallorAnswerActivity sends it on accept (just before its pick-up) as well as on decline, so it is only acknowledged; its decline reaches the caller over RTM
  on('reject_call', (u, b, ack) => ack({ status: 200 }));
  on('leave_friend_v2', (u, b) => hangUp(u, callFor(u, b, 'friend') || liveCallBetween(u._id, b.friendId, 'friend'), 'friend_left'));

  // group audio
  on('join_random_audio_group', u => joinGroup(sock, u));
  on('leave_random_audio_group', (u, b) => { const ch = leaveGroup(u); toSelf('audio_group_left', { status: 200, data: { channelName: b.channelName || ch || '' } }); });

  // lists and profile
  on('get_online_users', (u, b, ack) => {
    const list = [...S.users.values()].filter(o => o !== u && online(o) && o.name && !blocked(u, o))
      .map(o => Object.assign(pub(o), { email: '', friendStatus: friendStatus(u, o) }));
    ack({ messageCode: 200, onlineUsers: list.slice(int(b.skip), int(b.skip) + (int(b.limit) || 50)) });
  });
  on('get_friends', (u, b, ack) => ack({ messageCode: '200', friends: u.friends.map(id => S.users.get(id)).filter(Boolean).map(pub).slice(0, int(b.limit) || 100) }));
  on('get_friend_requests', (u, b, ack) => ack({ messageCode: '200', friendRequests: S.requests
    .filter(q => q.receiver === u._id && q.status === (b.status || 'Pending') && S.users.has(q.sender)).reverse().map(requestView) }));
  on('get_user_call_history', (u, b, ack) => ack({ messageCode: '200', userHistory: historyOf(u).slice(int(b.skip), int(b.skip) + (int(b.limit) || 10)) }));
  on('get_gems_history', (u, b, ack) => ack({ messageCode: '200', gemsHistory: S.gems.filter(g => g.user === u._id).reverse() }));
  on('get_peer_resources', (u, b, ack) => { const o = S.users.get(b.userId); ack({ messageCode: o ? '200' : '301', userResource: { resources: o ? o.resources : [] } }); });
  on('get_user_resources', (u, b, ack) => ack({ messageCode: '200', userResource: { resources: u.resources } }));
  on('get_gifts', (u, b, ack) => ack({ messageCode: '200', gifts: S.gifts.filter(g => g.receiver === u._id).reverse().slice(int(b.skip), int(b.skip) + (int(b.limit) || 9))
    .map(g => ({ _id: g._id, createdAt: g.createdAt, sender: pub(S.users.get(g.sender) || { _id: g.sender }),
      giftId: D.giftsConfigs.find(x => x._id === g.giftId) || { _id: '', name: 'Gift', gems: g.gems, description: '', giftsConfigImage: g.giftsConfigImage, superLove: g.superLove, giftType: 'RANDOM', forVip: false } })) }));
  on('update_user', (u, b) => {
    for (const k of ['name', 'bio', 'country']) if (typeof b[k] === 'string') u[k] = b[k];
    if (typeof b.gender === 'string') u.gender = lc(b.gender);
    if (b.dob && dob(b.dob)) u.dob = dob(b.dob);
    if (b.profileImage) u.profileImage = typeof b.profileImage === 'string' ? { id: '', url: b.profileImage } : { id: b.profileImage.id || u.profileImage.id || '', url: b.profileImage.url || '' };
    if (b.preferences && typeof b.preferences === 'object') u.preferences = Object.assign({}, u.preferences, b.preferences);
    if (b.location && Array.isArray(b.location.coordinates)) u.location = { type: 'Point', coordinates: b.location.coordinates };
    if (b.deviceToken !== undefined) u.deviceToken = b.deviceToken === 'null' ? '' : String(b.deviceToken);
    u.updatedAt = now();
    toSelf('user_updated', { status: 200, data: { messageCode: '200', updatedUser: full(u) } });
  });

  // chat messages
  on('send_saved_message', (u, b) => {
    const r = S.users.get(b.receiver);
    if (!r || r === u || blocked(u, r) || b.message === undefined) return toSelf('message_sent', { statue: '301', status: 301, data: { message: String(b.message || '') } });
    const m = storeMessage(u, r, typeof b.message === 'object' ? JSON.stringify(b.message) : b.message, null);
    toSelf('message_sent', { statue: '200', status: 200, data: { message: m.message, _id: m._id, timestamp: m.timestamp } });
  });
  on('send_message_gift', (u, b, ack) => {
    const r = S.users.get(b.receiver), g = D.giftsConfigs.find(x => x._id === b.giftsConfigId);
    if (!r || r === u || !g || blocked(u, r)) return ack({ status: 301, data: { messageCode: '301', message: 'Invalid gift or receiver' } });
    if (!giveGift(u, r, g.gems, g.superLove, g.giftsConfigImage, g)) return ack({ status: 202, data: { messageCode: '202', message: 'Not enough coins', senderGems: u.gems } });
    const m = storeMessage(u, r, g.name, g);
    ack({ status: 200, data: { messageCode: '200', message: 'Gift sent', senderGems: u.gems, _id: m._id } });
    toSelf('gift_sent', { status: 200, data: { messageCode: '200', senderGems: u.gems } });
  });
  on('mark_message', (u, b) => {
    const ids = new Set(String(b.messageIds || '').split(',').map(s => s.trim()).filter(Boolean));
    for (const m of S.messages) if (ids.has(m._id) && m.receiver === u._id) m.isRead = true;
  });

  sock.on('disconnect', () => {
    const set = S.sockets.get(uid);
    if (set) set.delete(sock.id);
    const u = S.users.get(uid);
    if (!u) return;
    u.lastSeen = now();
    if (set && set.size) { u.activeSocket = [...set][set.size - 1]; return; }
    u.activeSocket = '';
    dequeue(uid); leaveGroup(u);
    // calls survive a short reconnect; after that the partner is told the user left
    S.graceTimers.set(uid, setTimeout(() => {
      if (online(u)) return;
      const c = liveCallOf(uid);
      if (c && endCall(c, 'cancelled')) emitU(otherOf(c, uid), c.kind === 'friend' ? 'friend_left' : 'peer_left', { status: 200, data: { userCallHistoryId: c._id } });
    }, 15000).unref());
  });
}

// ---------------------------------------------------------------- start
const server = http.createServer(handle);
io = new Server(server, { allowEIO3: true, maxHttpBufferSize: 5e6, destroyUpgrade: false });
server.on('upgrade', plainUpgrade);
io.on('connection', onConnection);
// The app calls connect() on sockets that are still connecting, which sends a second CONNECT for the
// namespace on the same connection; socket.io 4 closes the connection for it, so the repeat is dropped.
io.engine.on('connection', conn => {
  const emit = conn.emit, open = new Set();
  conn.emit = function (ev, data) {
    const m = ev === 'data' && typeof data === 'string' && /^([01])(\/[^,{]*)?/.exec(data); // CONNECT, DISCONNECT
    if (m && m[1] === '0' && open.has(m[2] || '/')) return true;
    if (m) open[m[1] === '0' ? 'add' : 'delete'](m[2] || '/');
    return emit.apply(this, arguments);
  };
});
server.listen(parseInt(process.argv[2], 10) || 0, '127.0.0.1', () => {
  const port = server.address().port;
  base = 'http://127.0.0.1:' + port + '/';
  D = JSON.parse(JSON.stringify(seed).split('{base}').join(base));
  for (const x of D.users) newUser(Object.assign({}, x, { password: hashPw(x.password) }));
  process.stdout.write('LISTENING ' + port + '\n');
});
process.stdin.on('end', () => process.exit(0));
process.stdin.on('close', () => process.exit(0));
process.stdin.resume();
