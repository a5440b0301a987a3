package com.telvatix.elibrary.android.model.response
