/*
 * Part of the stand-in backend (see BackendServer).
 */
package stub.server;

class VoteMethods {

    static void register(BackendServer server) {
    }
}
