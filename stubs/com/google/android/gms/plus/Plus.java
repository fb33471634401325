// Stand-in for the old Google+ Sign-In API (com.google.android.gms.plus), not served here:
// signs nobody in; only a test's own setSignedInAccount(...) sets an account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    /**
     * One static account stands in for every client, so one test's sign-in is seen by all.
     */
    private static String signedInAccount;

    private Plus() {
    }

    public static void setSignedInAccount(String accountName) {
        signedInAccount = accountName;
    }

    public static final class PlusOptions {
        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class People {
        /**
         * Ignores the client: gives a Person only after setSignedInAccount, unlike the library,
         * which reads the connected client's account.
         */
        public Person getCurrentPerson(GoogleApiClient client) {
            return signedInAccount == null ? null : new Person(signedInAccount);
        }
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            return signedInAccount;
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            signedInAccount = null;
        }
    }
}
