package com.miravex.rmv30.data.models.products
