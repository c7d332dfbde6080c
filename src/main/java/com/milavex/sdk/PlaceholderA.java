package com.milavex.sdk;

public final class PlaceholderA
{
}
