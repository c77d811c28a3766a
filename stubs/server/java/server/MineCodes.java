// Part of the backend stand-in: the codes of my data, coupons, referral subsidy (jobs 17-20).
package server;

class MineCodes {
    static void register(StubServer s) {
    }
}
