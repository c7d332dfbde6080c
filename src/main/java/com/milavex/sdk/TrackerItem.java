package com.milavex.sdk;

public class TrackerItem {
}
