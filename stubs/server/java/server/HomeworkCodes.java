// Part of the backend stand-in: the codes of homework and questionnaires (jobs 9-10).
package server;

class HomeworkCodes {
    static void register(StubServer s) {
    }
}
