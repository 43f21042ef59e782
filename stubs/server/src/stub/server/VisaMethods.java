/*
 * Part of the stand-in backend (see BackendServer).
 */
package stub.server;

class VisaMethods {

    static void register(BackendServer server) {
    }
}
