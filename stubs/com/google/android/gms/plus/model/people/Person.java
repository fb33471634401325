// Stand-in for the old Google+ API (com.google.android.gms.plus), not served here: the signed-in person.
package com.google.android.gms.plus.model.people;

public final class Person {
    private final String accountName;

    public Person(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public String toString() {
        return "Person{" + accountName + "}";
    }
}
