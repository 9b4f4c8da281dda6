package com.tellatec.archservice.data.net
