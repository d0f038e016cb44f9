// Stand-in backend (stubs/server): the JSON envelope of every reply, as base.BaseBean reads it.
package stubserver;

class Reply {
    boolean success;
    String message;
    Object data;
    int error;

    static Reply ok(Object data) {
        return ok("操作成功", data);
    }

    static Reply ok(String message, Object data) {
        Reply r = new Reply();
        r.success = true;
        r.message = message;
        r.data = data;
        r.error = 0;
        return r;
    }

    static Reply fail(String message) {
        Reply r = new Reply();
        r.success = false;
        r.message = message;
        r.data = null;
        r.error = -1;
        return r;
    }
}
