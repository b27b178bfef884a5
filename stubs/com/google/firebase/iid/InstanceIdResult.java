// Stand-in for Firebase Instance ID (not served here).
package com.google.firebase.iid;

public interface InstanceIdResult {
}
