package br.com.brilerel.haven;

// Crypto part of the LanleRex_2 facade, which creates it with no arguments and calls nothing on it.
public class HavenCrypto {
}
