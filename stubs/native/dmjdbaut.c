/*
 * Stand-in for DBMaker's native config library dmjdbaut, which can't be had.
 * It holds only the five natives of zenvedex.dbalib that JdmConfig reaches, reading a plain
 * DBMaker dmconfig.ini: [NAME] sections of KEYWORD = value lines, ';' starting a comment,
 * names and keywords compared without case. The file is looked for in the current directory,
 * then in the directory named by the environment variable DBMAKER.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>
#include <unistd.h>
#include <limits.h>

#define SECTION_NAME_LEN 128

/* the bytes of a Java byte[] as a C string */
static char *cstr(JNIEnv *env, jbyteArray a) {
    jsize n = (*env)->GetArrayLength(env, a);
    char *s = malloc(n + 1);
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) s);
    s[n] = 0;
    return s;
}

/* copies s into a Java byte[], NUL-padded, cut to its length */
static void put(JNIEnv *env, jbyteArray a, jsize at, const char *s, jsize room) {
    jsize n = strlen(s);
    if (n > room) n = room;
    (*env)->SetByteArrayRegion(env, a, at, n, (const jbyte *) s);
}

/* where the file is: as named if it holds a '/', else the current directory, else $DBMAKER */
static int locate(const char *name, char *path) {
    const char *dir = getenv("DBMAKER");
    if (strchr(name, '/') || access(name, R_OK) == 0) {
        snprintf(path, PATH_MAX, "%s", name);
    } else if (dir && *dir) {
        snprintf(path, PATH_MAX, "%s/%s", dir, name);
    } else {
        return -1;
    }
    return access(path, R_OK) == 0 ? 0 : -1;
}

static char *trim(char *s) {
    char *e;
    while (isspace((unsigned char) *s)) s++;
    e = s + strlen(s);
    while (e > s && isspace((unsigned char) e[-1])) *--e = 0;
    return s;
}

/* one line without its comment; returns the section name of a [NAME] line, else NULL */
static char *section_of(char *line) {
    char *c = strchr(line, ';'), *s, *e;
    if (c) *c = 0;
    s = trim(line);
    if (*s != '[' || !(e = strchr(s, ']'))) return NULL;
    *e = 0;
    return trim(s + 1);
}

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFilePath(JNIEnv *env, jobject self, jbyteArray name, jbyteArray out) {
    char *n = cstr(env, name), path[PATH_MAX], full[PATH_MAX];
    int rc = locate(n, path);
    free(n);
    if (rc != 0 || !realpath(path, full)) return -1;
    put(env, out, 0, full, (*env)->GetArrayLength(env, out));
    return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFileScan(JNIEnv *env, jobject self, jbyteArray file, jbyteArray sections, jintArray count) {
    char *n = cstr(env, file), path[PATH_MAX], line[4096], *name;
    jint cap, found = 0;
    FILE *f;
    int rc = locate(n, path);
    free(n);
    if (rc != 0 || !(f = fopen(path, "r"))) return -1;
    (*env)->GetIntArrayRegion(env, count, 0, 1, &cap);
    while (found < cap && fgets(line, sizeof line, f)) {
        if ((name = section_of(line)) != NULL) {
            put(env, sections, found * SECTION_NAME_LEN, name, SECTION_NAME_LEN);
            found++;
        }
    }
    fclose(f);
    (*env)->SetIntArrayRegion(env, count, 0, 1, &found);
    return 0;
}

/* an open section: the file and the offset where its lines begin */
struct section {
    FILE *f;
    long start;
};

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFileOpen(JNIEnv *env, jobject self, jlongArray handle, jbyteArray dbDir,
                                                         jbyteArray file, jbyteArray db, jbyteArray mode) {
    char *n = cstr(env, file), *d = cstr(env, db), path[PATH_MAX], line[4096], *name;
    FILE *f = NULL;
    jlong h = 0;
    if (locate(n, path) == 0 && (f = fopen(path, "r")) != NULL) {
        while (!h && fgets(line, sizeof line, f)) {
            if ((name = section_of(line)) != NULL && strcasecmp(name, d) == 0) {
                struct section *s = malloc(sizeof *s);
                s->f = f;
                s->start = ftell(f);
                h = (jlong) (intptr_t) s;
            }
        }
        if (!h) fclose(f);
    }
    free(n);
    free(d);
    (*env)->SetLongArrayRegion(env, handle, 0, 1, &h);
    return h ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procGetPara(JNIEnv *env, jobject self, jlongArray handle, jbyteArray key,
                                                        jbyteArray buf, jint type, jint length) {
    char *k = cstr(env, key), line[4096], *eq;
    struct section *s;
    jlong h;
    int rc = -1;
    (*env)->GetLongArrayRegion(env, handle, 0, 1, &h);
    s = (struct section *) (intptr_t) h;
    if (s) {
        fseek(s->f, s->start, SEEK_SET);
        while (rc != 0 && fgets(line, sizeof line, s->f)) {
            if (section_of(line) != NULL) break;
            if ((eq = strchr(line, '=')) == NULL) continue;
            *eq = 0;
            if (strcasecmp(trim(line), k) == 0) {
                put(env, buf, 0, trim(eq + 1), length);
                rc = 0;
            }
        }
    }
    free(k);
    return rc;
}

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFileClose(JNIEnv *env, jobject self, jlongArray handle) {
    jlong h = 0;
    (*env)->GetLongArrayRegion(env, handle, 0, 1, &h);
    if (h) {
        fclose(((struct section *) (intptr_t) h)->f);
        free((struct section *) (intptr_t) h);
        h = 0;
        (*env)->SetLongArrayRegion(env, handle, 0, 1, &h);
    }
    return 0;
}
