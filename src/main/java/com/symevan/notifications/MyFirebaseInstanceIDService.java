package com.symevan.notifications;

import androidx.constraintlayout.motion.widget.a_2;

import app.biometric.WireHolder;
import app.firebase.AppInstance;
import app.tasks.TaskSource;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void d() {
        FirebaseMessaging firebaseMessaging;
        WireHolder wireHolder = FirebaseMessaging.k;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(AppInstance.getDefault());
        }
        firebaseMessaging.getClass();
        TaskSource taskSource = new TaskSource();
        firebaseMessaging.f.execute(new a_2(20, firebaseMessaging, taskSource));
        taskSource.task.getClass();
    }
}
