/* Board rules of playView and setWH of sanLiTunActivity, loaded as library Confidential. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAXN 64
#define FN(name) Java_com_alrevex_sanlitun_playView_##name

static int g_rows = 6, g_cols = 6, g_seeded;

typedef struct {
	int rows[MAXN][4], nrows, cons[MAXN], ncons, fin, pts;
} Chain;

static int parent_of(int id) {
	if ((id >= 101 && id <= 111) || id == 302 || id == 303 || id == 305) return id + 1;
	if (id == 53) return 54;
	if (id == 301) return 302;
	return -1;
}

static int score_of(int id) {
	static const int b[] = {5, 20, 80, 300, 1200, 5000, 20000, 80000, 300000, 1200000, 5000000, 20000000};
	if (id >= 101 && id <= 112) return b[id - 101];
	switch (id) {
	case 54: case 302: return 50;
	case 303: return 1000;
	case 304: return 5000;
	}
	return 0;
}

/* Copies the ids (cell [0]) of map into ids and returns the cell count. */
static int board(JNIEnv *env, jobjectArray map, int *ids) {
	int i, n = map ? (*env)->GetArrayLength(env, map) : 0;
	if (n > MAXN) n = MAXN;
	if (n > 0 && n != g_rows * g_cols) {
		g_cols = n == 25 ? 5 : 6;
		g_rows = n / g_cols;
	}
	if (n > g_rows * g_cols) n = g_rows * g_cols;
	for (i = 0; i < n; i++) {
		jintArray row = (*env)->GetObjectArrayElement(env, map, i);
		ids[i] = 0;
		if (row && (*env)->GetArrayLength(env, row) > 0) (*env)->GetIntArrayRegion(env, row, 0, 1, &ids[i]);
		(*env)->DeleteLocalRef(env, row);
	}
	return n;
}

static int nb(int c, int *o) {
	int k = 0, r = c / g_cols, q = c % g_cols;
	if (r > 0) o[k++] = c - g_cols;
	if (r < g_rows - 1) o[k++] = c + g_cols;
	if (q > 0) o[k++] = c - 1;
	if (q < g_cols - 1) o[k++] = c + 1;
	return k;
}

/* 4-connected cells holding the same id as start; out[0] is start. */
static int comp(const int *ids, int start, int *out) {
	char seen[MAXN] = {0};
	int i, j, m, o[4], k = 1;
	out[0] = start;
	seen[start] = 1;
	for (i = 0; i < k; i++)
		for (m = nb(out[i], o), j = 0; j < m; j++)
			if (!seen[o[j]] && ids[o[j]] == ids[start]) {
				seen[o[j]] = 1;
				out[k++] = o[j];
			}
	return k;
}

static int has_free(const int *ids, const int *g, int k) {
	int i, j, m, o[4];
	for (i = 0; i < k; i++)
		for (m = nb(g[i], o), j = 0; j < m; j++)
			if (ids[o[j]] == 1) return 1;
	return 0;
}

/* Places x at label in ids and merges groups of three or more into the parent, cascading. */
static void chain(int *ids, int label, int x, Chain *ch) {
	int g[MAXN], k, i, p;
	ch->nrows = ch->ncons = ch->pts = 0;
	for (;;) {
		ids[label] = x;
		k = comp(ids, label, g);
		p = parent_of(x);
		if (k < 3 || p == -1) break;
		ch->rows[ch->nrows][0] = x;
		ch->rows[ch->nrows][1] = 1;
		ch->rows[ch->nrows][2] = 0;
		ch->rows[ch->nrows++][3] = k;
		for (i = 1; i < k; i++) {
			ch->cons[ch->ncons++] = g[i];
			ids[g[i]] = 1;
		}
		x = p;
		ch->pts += score_of(x);
	}
	if (!ch->nrows) ch->pts = score_of(x);
	ch->fin = x;
}

static void final_row(Chain *ch) {
	int *r = ch->rows[ch->nrows++];
	r[0] = ch->fin;
	r[1] = 1;
	r[2] = ch->pts;
	r[3] = parent_of(ch->fin);
}

static jobjectArray mk2d(JNIEnv *env, const int *v, int n, int w) {
	int i;
	jclass ia = (*env)->FindClass(env, "[I");
	jobjectArray a = (*env)->NewObjectArray(env, n, ia, NULL);
	for (i = 0; i < n; i++) {
		jintArray r = (*env)->NewIntArray(env, w);
		(*env)->SetIntArrayRegion(env, r, 0, w, v + i * w);
		(*env)->SetObjectArrayElement(env, a, i, r);
		(*env)->DeleteLocalRef(env, r);
	}
	(*env)->DeleteLocalRef(env, ia);
	return a;
}

static jintArray mk1d(JNIEnv *env, const int *v, int n) {
	jintArray a = (*env)->NewIntArray(env, n);
	(*env)->SetIntArrayRegion(env, a, 0, n, v);
	return a;
}

JNIEXPORT void JNICALL FN(setMode)(JNIEnv *env, jobject thiz, jint rows, jint cols) {
	g_rows = rows;
	g_cols = cols;
	if (!g_seeded) {
		srand((unsigned) time(NULL));
		g_seeded = 1;
	}
}

JNIEXPORT jobjectArray JNICALL FN(initMap)(JNIEnv *env, jobject thiz) {
	int n = g_rows * g_cols, ids[MAXN], cells[MAXN][2], g[MAXN], i, j, t, c, id, r, ok;
	int rabbits = 0, maxr = n == 36 ? 1 : n == 30 ? 2 : 0;
	ids[0] = 0;
	for (i = 1; i < n; i++) ids[i] = 1;
	for (i = 0; i < n / 4; i++) {
		r = rand() % 100;
		id = r < 50 ? 101 : r < 75 ? 102 : r < 85 ? 103 : r < 90 ? 104 : r < 95 ? 53 : 301;
		if (id == 301 && rabbits >= maxr) id = 101;
		for (t = 0; t < 50; t++) {
			c = 1 + rand() % (n - 1);
			if (ids[c] != 1) continue;
			ids[c] = id;
			ok = comp(ids, c, g) < 3;
			for (j = 1; ok && j < n; j++)
				if (ids[j] == 301) ok = has_free(ids, g, comp(ids, j, g));
			if (ok) break;
			ids[c] = 1;
		}
		if (t < 50 && id == 301) rabbits++;
	}
	for (i = 0; i < n; i++) {
		cells[i][0] = ids[i];
		cells[i][1] = i ? 1 : 0;
	}
	return mk2d(env, &cells[0][0], n, 2);
}

JNIEXPORT jobjectArray JNICALL FN(updateMap)(JNIEnv *env, jobject thiz, jobjectArray omap) {
	int ids[MAXN], n = board(env, omap, ids), i, one = 1;
	for (i = 0; i < n; i++)
		if (ids[i] == 1) {
			jintArray row = (*env)->GetObjectArrayElement(env, omap, i);
			(*env)->SetIntArrayRegion(env, row, 1, 1, &one);
			(*env)->DeleteLocalRef(env, row);
		}
	return omap;
}

JNIEXPORT jintArray JNICALL FN(findRelation)(JNIEnv *env, jobject thiz, jint label, jint id, jobjectArray map) {
	int ids[MAXN], w[MAXN], n = board(env, map, ids), rel[MAXN + 1], nrel = 0, o[4], m, j, c;
	Chain ch, tmp;
	jclass cls;
	ch.nrows = ch.ncons = ch.pts = 0;
	ch.fin = id;
	if (id != 50 && label >= 0 && label < n) {
		rel[nrel++] = label;
		if (id == 51 && label != 0) {
			ch.fin = -1;
			for (m = nb(label, o), j = 0; j < m; j++) {
				c = ids[o[j]];
				if (c == 301 || parent_of(c) == -1) continue;
				memcpy(w, ids, sizeof(int) * n);
				chain(w, label, c, &tmp);
				if (tmp.nrows && (ch.fin < 0 || score_of(tmp.fin) > score_of(ch.fin)
						|| (score_of(tmp.fin) == score_of(ch.fin) && tmp.fin > ch.fin)))
					ch = tmp;
			}
			if (ch.fin < 0) {
				ch.fin = 53;
				ch.pts = score_of(53);
			}
		} else if (label != 0 && id != 52 && id != 301) {
			chain(ids, label, id, &ch);
		}
	}
	final_row(&ch);
	for (j = 0; j < ch.ncons; j++) rel[nrel++] = ch.cons[j];
	cls = (*env)->GetObjectClass(env, thiz);
	(*env)->SetObjectField(env, thiz, (*env)->GetFieldID(env, cls, "combineArr", "[[I"),
			mk2d(env, &ch.rows[0][0], ch.nrows, 4));
	return mk1d(env, rel, nrel);
}

/* Turns trapped rabbit groups into gravestones through panda_check, one group per call. With end
 * set and no empty cell left, flying rabbits (52) count as rabbits too. */
static jintArray settle(JNIEnv *env, jobject thiz, jobjectArray map, int t, int end) {
	int ids[MAXN], g[MAXN], cc[MAXN], rel[MAXN][3], com[MAXN][4], n, i, j, k, kc, nr, anchor, it;
	Chain ch;
	jclass cls = (*env)->GetObjectClass(env, thiz);
	jmethodID mid = (*env)->GetMethodID(env, cls, "panda_check", "(I[[I[[I)V");
	for (it = 0; it < MAXN; it++) {
		n = board(env, map, ids);
		for (i = 0; end && i < n && ids[i] != 1; i++);
		if (end && i == n)
			for (i = 0; i < n; i++)
				if (ids[i] == 52) ids[i] = 301;
		for (i = 0, k = 0; i < n; i++)
			if (ids[i] == 301 && !has_free(ids, g, k = comp(ids, i, g))) break;
		if (i == n) break;
		for (j = 0; j < k; j++) ids[g[j]] = 302;
		anchor = i;
		kc = comp(ids, i, cc);
		for (j = 0; kc >= 3 && j < kc; j++)
			if (cc[j] == t) anchor = t;
		chain(ids, anchor, 302, &ch);
		nr = 0;
		for (j = 0; j < ch.ncons; j++, nr++) {
			rel[nr][0] = rel[nr][1] = 1;
			rel[nr][2] = ch.cons[j];
		}
		for (j = 0; j < k; j++)
			if (ids[g[j]] == 302 && g[j] != anchor) {
				rel[nr][0] = 302;
				rel[nr][1] = 1;
				rel[nr++][2] = g[j];
			}
		rel[nr][0] = ch.fin;
		rel[nr][1] = 1;
		rel[nr++][2] = anchor;
		ch.pts = k * score_of(302) + (ch.nrows ? ch.pts : 0);
		final_row(&ch);
		com[0][0] = 301;
		com[0][1] = 1;
		com[0][2] = 0;
		com[0][3] = k;
		memcpy(com[1], ch.rows, sizeof(int) * 4 * ch.nrows);
		(*env)->CallVoidMethod(env, thiz, mid, anchor, mk2d(env, &rel[0][0], nr, 3),
				mk2d(env, &com[0][0], ch.nrows + 1, 4));
		if ((*env)->ExceptionCheck(env)) return NULL;
	}
	return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jintArray JNICALL FN(pandaCheck)(JNIEnv *env, jobject thiz, jint touch_index, jobjectArray map) {
	return settle(env, thiz, map, touch_index, 0);
}

JNIEXPORT void JNICALL FN(checkEndStatus)(JNIEnv *env, jobject thiz, jobjectArray map) {
	settle(env, thiz, map, -1, 1);
}

JNIEXPORT void JNICALL FN(pandaJump)(JNIEnv *env, jobject thiz, jobjectArray map) {
	int ids[MAXN], n = board(env, map, ids), from[MAXN], pairs[MAXN][2], o[4], f[4];
	int nf = 0, np = 0, i, j, m, k;
	for (i = 0; i < n; i++)
		if (ids[i] == 301) from[nf++] = i;
	for (i = 0; i < nf; i++) {
		for (m = nb(from[i], o), k = 0, j = 0; j < m; j++)
			if (ids[o[j]] == 1) f[k++] = o[j];
		if (!k) continue;
		pairs[np][0] = from[i];
		pairs[np][1] = f[rand() % k];
		ids[pairs[np][1]] = 301;
		ids[pairs[np++][0]] = 1;
	}
	if (np) {
		jclass cls = (*env)->GetObjectClass(env, thiz);
		(*env)->CallVoidMethod(env, thiz, (*env)->GetMethodID(env, cls, "panda_jump", "([[I)V"),
				mk2d(env, &pairs[0][0], np, 2));
	}
}

JNIEXPORT jint JNICALL FN(getParent)(JNIEnv *env, jobject thiz, jint id) {
	return parent_of(id);
}

JNIEXPORT jint JNICALL FN(getScore)(JNIEnv *env, jobject thiz, jint childId, jint effectId) {
	return score_of(childId);
}

JNIEXPORT void JNICALL Java_com_alrevex_sanlitun_sanLiTunActivity_setWH(JNIEnv *env, jobject thiz, jint width, jint height) {
}
