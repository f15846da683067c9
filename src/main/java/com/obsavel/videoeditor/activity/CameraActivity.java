package com.obsavel.videoeditor.activity;

/** Placeholder: a screen of the larger program that the home screen only starts. */
public class CameraActivity extends BaseActivity {
}
