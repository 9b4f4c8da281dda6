package com.tellatec.helper
