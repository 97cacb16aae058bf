package com.example.dateselect;

public final class R {
}
