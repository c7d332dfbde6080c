package com.milavex.sdk;

public final class PlaceholderE
{
}
