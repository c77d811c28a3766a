// Part of the backend stand-in: the codes of ratings, messages and video calls (jobs 13-16).
package server;

class MessageCodes {
    static void register(StubServer s) {
    }
}
