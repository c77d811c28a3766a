// Part of the backend stand-in: the codes of doctors and bookings (jobs 11-12).
package server;

class DoctorCodes {
    static void register(StubServer s) {
    }
}
