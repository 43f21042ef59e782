/*
 * Part of the stand-in backend (see BackendServer).
 */
package stub.server;

class PointsMethods {

    static void register(BackendServer server) {
    }
}
