// Stand-in backend (stubs/server): thrown by an endpoint to answer success false with this message.
package stubserver;

class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    Fail(String message) {
        super(message, null, false, false);
    }
}
