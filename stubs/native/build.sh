#!/bin/sh
# Builds the stand-ins for the app's native audio libraries (libAM, libAudioDecode,
# libAudioEffects, libVoAACEncd; see the comment at the top of each .c file) with gcc into
# target/native/ of the checkout. They link Debian's libmpg123, libvo-aacenc and libsox
# (packages libmpg123-dev, libvo-aacenc-dev, libsox-dev, libsox-fmt-base).
set -eu
src=$(cd "$(dirname "$0")" && pwd)
out="$src/../../target/native"
mkdir -p "$out"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
cflags="-O2 -Wall -fPIC -shared -Wl,--no-undefined -I$jdk/include -I$jdk/include/linux"

# Compile flags and libraries of a package, by pkg-config when it is there.
pkg() {
	if command -v pkg-config >/dev/null 2>&1 && pkg-config --exists "$1"; then
		pkg-config --cflags --libs "$1"
	else
		echo "-I/usr/include/$(gcc -print-multiarch) $2"
	fi
}

gcc $cflags -o "$out/libAM.so" "$src/am.c"
gcc $cflags -o "$out/libAudioDecode.so" "$src/audio_decode.c" $(pkg libmpg123 -lmpg123) -lpthread
gcc $cflags -o "$out/libAudioEffects.so" "$src/audio_effects.c" $(pkg sox -lsox) -lpthread
gcc $cflags -o "$out/libVoAACEncd.so" "$src/voaacencd.c" $(pkg vo-aacenc -lvo-aacenc) -lpthread
