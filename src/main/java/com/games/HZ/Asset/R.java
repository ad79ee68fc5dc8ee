package com.games.HZ.Asset;

public final class R
{
  private R()
  {
  }
}
